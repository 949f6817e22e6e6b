package com.pridalor.sdk;

import android.view.animation.Animation;

class FadeOutEndListener implements Animation.AnimationListener {

    final InterstitialCloseListener owner;

    FadeOutEndListener(InterstitialCloseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.sdk.adDialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
