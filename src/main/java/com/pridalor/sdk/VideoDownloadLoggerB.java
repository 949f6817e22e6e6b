/*
 * Download callback for video requests: when a video finishes downloading, it writes the request's
 * target URL to the Android debug log.
 */
package com.pridalor.sdk;

import android.util.Log;

import com.guardanis.imageloader.VideoRequest;

class VideoDownloadLoggerB implements VideoRequest.VideoSuccessCallback {
    final PridaLorAndroidPlugin plugin;

    VideoDownloadLoggerB(final PridaLorAndroidPlugin plugin){
        this.plugin = plugin;
    }

    @Override
    public void onVideoDownloaded(VideoRequest request) {
        Log.d("testDel", "VideoDwonloaded " + request.getTargetUrl());
    }
}
