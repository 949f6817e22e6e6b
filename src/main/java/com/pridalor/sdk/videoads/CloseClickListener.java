/*
 * Click handler for the end-card close button. It ends the ad through VideoActivity.finishAd,
 * which sends the close callback and finishes the activity.
 */
package com.pridalor.sdk.videoads;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final VideoActivity activity;

    CloseClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAd();
    }
}
