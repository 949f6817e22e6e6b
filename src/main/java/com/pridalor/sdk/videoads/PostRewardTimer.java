/*
 * One-shot timer that showPostRewardMessage starts for 3500 ms with 1000 ms ticks. The ticks do
 * nothing, and on finish it hides the post-reward message layout.
 */
package com.pridalor.sdk.videoads;

import android.os.CountDownTimer;
import android.view.View;

class PostRewardTimer extends CountDownTimer {
    final VideoActivity activity;

    PostRewardTimer(VideoActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.postRewardLayout.setVisibility(View.GONE);
    }
}
