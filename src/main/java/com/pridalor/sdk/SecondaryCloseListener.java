package com.pridalor.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.pridalor.sdk.logging.Logger;

class SecondaryCloseListener implements View.OnClickListener {

    final PridaLorSdk sdk;
    final String adId;

    SecondaryCloseListener(PridaLorSdk sdk, String adId){
        this.sdk = sdk;
        this.adId = adId;
    }

    @Override
    public void onClick(View v) {
        sdk.interstitialShown = false;
        sdk.delegate.didCloseInterstitial(adId);
        ViewGroup gView = (ViewGroup) sdk.adDialog.getWindow().getDecorView();
        View mView = gView.getChildAt(0);
        fadeOut(mView);

        Logger.getInstance().log("info_SDK", "Close ad called...", Logger.LogLevel.DEBUG, Logger.LogScope.ALL);
    }

    public void fadeOut(View view) {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);
        view.setAnimation(anim);
        anim.setAnimationListener(new SecondaryFadeOutListener(this));
        view.startAnimation(anim);
    }
}
