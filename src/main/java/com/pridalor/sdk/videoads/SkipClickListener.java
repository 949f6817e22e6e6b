/*
 * Skip-button handler: sets skipRequested so back can close the ad and playback won't auto-resume,
 * then pauses the video and shows the end card and privacy link.
 */
package com.pridalor.sdk.videoads;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final VideoActivity activity;

    SkipClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.skipRequested = true;

        activity.videoView.pause();
        activity.showInterstitial();
        activity.privacyPolicyView.setVisibility(View.VISIBLE);    }
}
