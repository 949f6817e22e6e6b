/*
 * Replay handler: clears skipRequested and completed, sets replayed, hides the end card, shows an
 * exit control at once, and restarts the video and progress timer from the beginning.
 */
package com.pridalor.sdk.videoads;

import android.view.View;

import com.pridalor.sdk.campaign.Campaign.AdType;

class ReplayClickListener implements View.OnClickListener {
    final VideoActivity activity;

    ReplayClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.skipRequested = false;
        activity.completed = false;
        // replayed stops a second completion report and post-reward message, and turns off the
        // skip countdown in ProgressTimer.
        activity.replayed = true;

        activity.controlsLayout.setVisibility(View.GONE);
        // On replay the exit control appears at once: the end button for rewarded ads, the skip
        // button for non-skippable video ads.
        if (activity.adType == AdType.RewardedAd)
            activity.endVideoButton.setVisibility(View.VISIBLE);
        else
        if (activity.adType == AdType.VideoAd && !activity.skippable) {
            activity.skipButton.setVisibility(View.VISIBLE);
            activity.skipTimerLayout.setVisibility(View.GONE);
        }
        activity.privacyPolicyView.setVisibility(View.GONE);
        activity.videoView.seekTo(0);
        activity.videoView.start();

        if (activity.countDownTimer != null)
            activity.countDownTimer.start();
    }
}
