/*
 * Pre-reward dialog OK: sets preRewardDone, which later onResume and call-idle checks require for
 * rewarded ads, then starts playback via resumeAd and hides the dialog.
 */
package com.pridalor.sdk.videoads;

import android.view.View;

class PreRewardOkListener implements View.OnClickListener {
    final VideoActivity activity;

    PreRewardOkListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.preRewardDone = true;
        activity.resumeAd();
        activity.preRewardLayout.setVisibility(View.GONE);
    }
}
