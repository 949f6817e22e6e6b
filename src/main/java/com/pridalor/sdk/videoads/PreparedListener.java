/*
 * Prepared callback registered on the video view. It takes no action, because playback is started
 * by VideoActivity.resumeAd.
 */
package com.pridalor.sdk.videoads;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoActivity activity;

    PreparedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    }
}
