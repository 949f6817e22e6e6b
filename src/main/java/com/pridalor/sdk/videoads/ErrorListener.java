package com.pridalor.sdk.videoads;

import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * Ends a video that fails to play by going to the end card.
 */
class ErrorListener implements MediaPlayer.OnErrorListener {
    final VideoActivity activity;

    ErrorListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(activity, "Something went wrong...", Toast.LENGTH_SHORT).show();
        // ends the video as its end button does: the end card can be closed, and the ad is not reported complete
        activity.skipRequested = true;
        activity.showInterstitial();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
