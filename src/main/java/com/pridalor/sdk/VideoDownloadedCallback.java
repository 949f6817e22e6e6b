package com.pridalor.sdk;

import android.util.Log;

import com.guardanis.imageloader.VideoRequest;

class VideoDownloadedCallback implements VideoRequest.VideoSuccessCallback{

    final PridaLorAndroidPlugin plugin;

    VideoDownloadedCallback(PridaLorAndroidPlugin plugin){
        this.plugin = plugin;
    }
    @Override
    public void onVideoDownloaded(VideoRequest request) {
        Log.d("testDel", "VideoDwonloaded "+request.getTargetUrl());
    }
}
