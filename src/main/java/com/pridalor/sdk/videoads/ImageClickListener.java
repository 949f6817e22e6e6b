/*
 * Tapping the end-card ad image reports a click and opens the campaign link via showClickProgress.
 */
package com.pridalor.sdk.videoads;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final VideoActivity activity;

    ImageClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showClickProgress();
    }
}
