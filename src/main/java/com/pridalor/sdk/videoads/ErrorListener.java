package com.pridalor.sdk.videoads;

import android.media.MediaPlayer;
import android.widget.Toast;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final VideoActivity activity;

    ErrorListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Toast.makeText(activity, "Something went wrong...", Toast.LENGTH_SHORT).show();
        return false;
    }
}
