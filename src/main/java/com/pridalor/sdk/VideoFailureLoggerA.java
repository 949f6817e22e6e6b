/*
 * Error callback for video requests: when a video download fails, it writes the request's target
 * URL to the Android debug log.
 */
package com.pridalor.sdk;

import android.util.Log;

import com.guardanis.imageloader.VideoRequest;

class VideoFailureLoggerA implements VideoRequest.VideoErrorCallback {
    final PridaLorAndroidPlugin plugin;

    VideoFailureLoggerA(final PridaLorAndroidPlugin plugin){
        this.plugin = plugin;
    }
    @Override
    public void onVideoFailed(VideoRequest request) {
        Log.d("testDel", "Video failed " + request.getTargetUrl());
    }
}
