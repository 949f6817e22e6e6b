/*
 * Countdown timer that VideoActivity creates for 35 s with 50 ms ticks. On each tick it turns the
 * video position into the progress bar value and, for skippable video ads on their first play,
 * updates the skip countdown and swaps it for the skip button at five seconds. When it runs out it
 * sets the progress once more, hides any countdown and shows the privacy-policy link.
 */
package com.pridalor.sdk.videoads;

import android.os.CountDownTimer;
import android.view.View;

import com.pridalor.sdk.campaign.Campaign.AdType;

class ProgressTimer extends CountDownTimer {
    final VideoActivity activity;
    ProgressTimer(VideoActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int totalDuration = activity.videoView.getDuration();
        int currentDuration = activity.videoView.getCurrentPosition();

        // Integer percentage of the video played: 12000 ms of a 30000 ms video gives
        // 12000*100/30000 = 40.
        int showTime = currentDuration * 100 / totalDuration;
        activity.progressBar.setProgress(showTime);

        if (activity.skippable && currentDuration >= 5000 && activity.endVideoButton.getVisibility() != View.VISIBLE && activity.adType == AdType.RewardedAd) {
            activity.endVideoButton.setVisibility(View.VISIBLE);
        }

        if (activity.skippable && !activity.replayed && activity.adType == AdType.VideoAd) {
            // Whole seconds left before the five-second mark: at 2300 ms, 5 - 2 = 3, shown as 3
            // sec.
            int val = (5 - (currentDuration / 1000));
            activity.skipTimerText.setText("You can skip this ad after " + val + " sec");

            // The visibility check makes the swap happen once; later ticks find the button already
            // visible.
            if (currentDuration >= 5000 && activity.skipButton.getVisibility() != View.VISIBLE) {
                activity.skipTimerLayout.setVisibility(View.GONE);
                activity.skipButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFinish() {
        int totalDuration = activity.videoView.getDuration();
        int currentDuration = activity.videoView.getCurrentPosition();

        int showTime = currentDuration * 100 / totalDuration;
        activity.progressBar.setProgress(showTime);

        if (activity.skipTimerLayout.getVisibility() == View.VISIBLE)
            activity.skipTimerLayout.setVisibility(View.GONE);

        activity.privacyPolicyView.setVisibility(View.VISIBLE);
    }
}
