/*
 * Handles the video reaching its end: sets completed, shows the post-reward message and end card,
 * stops the progress timer, and reports completion unless this play was a replay.
 */
package com.pridalor.sdk.videoads;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoActivity activity;

    CompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // With completed set, the back button can close the ad and onResume no longer restarts
        // playback.
        activity.completed = true;
        activity.showPostRewardMessage();

        activity.showInterstitial();

        if (activity.countDownTimer != null)
            activity.countDownTimer.cancel();

        if (activity.completed && !activity.replayed)
            activity.reportAdComplete();
    }
}
