/*
 * Pre-reward dialog close: finishes the activity directly rather than through finishAd, so
 * resetAdState and the sdk close callbacks do not run.
 */
package com.pridalor.sdk.videoads;

import android.view.View;

class PreRewardCloseListener implements View.OnClickListener {
    final VideoActivity activity;

    PreRewardCloseListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
