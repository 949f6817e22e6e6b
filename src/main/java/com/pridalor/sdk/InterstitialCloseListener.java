package com.pridalor.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.pridalor.sdk.logging.Logger;

class InterstitialCloseListener implements View.OnClickListener {

    final PridaLorSdk sdk;
    final String adId;

    InterstitialCloseListener(PridaLorSdk sdk, String adId){
        this.sdk = sdk;
        this.adId = adId;
    }

    @Override
    public void onClick(View v) {
        sdk.delegate.didCloseInterstitial(adId);
        sdk.interstitialShown = false;
        ViewGroup gView = (ViewGroup) sdk.adDialog.getWindow().getDecorView();
        View mView  = gView.getChildAt(0);
        fadeOut(mView);
        Logger.getInstance().log("info_SDK", "Close ad called...", Logger.LogLevel.DEBUG, Logger.LogScope.LOCAL);
    }

    public void fadeOut(View view) {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(500);
        view.setAnimation(anim);
        anim.setAnimationListener(new FadeOutEndListener(this));
        view.startAnimation(anim);
    }
}
