package com.pridalor.sdk;

import android.view.animation.Animation;

class SecondaryFadeOutListener implements Animation.AnimationListener {

    final SecondaryCloseListener owner;

    SecondaryFadeOutListener(SecondaryCloseListener owner){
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
