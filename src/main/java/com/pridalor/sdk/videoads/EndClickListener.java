/*
 * End-button handler: sets skipRequested so back can close the ad and playback won't auto-resume,
 * then pauses the video and shows the end card without reporting completion.
 */
package com.pridalor.sdk.videoads;

import android.view.View;

class EndClickListener implements View.OnClickListener {
    final VideoActivity activity;

    EndClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.skipRequested = true;

        activity.videoView.pause();
        activity.showInterstitial();
    }
}
