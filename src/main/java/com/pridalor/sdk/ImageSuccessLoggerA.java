/*
 * Success callback for image loader requests: when an image is ready, it writes the request's
 * target URL to the Android debug log and ignores the drawable.
 */
package com.pridalor.sdk;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.guardanis.imageloader.ImageRequest;

class ImageSuccessLoggerA implements ImageRequest.ImageSuccessCallback{
    final PridaLorAndroidPlugin plugin;

    ImageSuccessLoggerA(final PridaLorAndroidPlugin plugin){
        this.plugin = plugin;
    }

    @Override
    public void onImageReady(ImageRequest request, Drawable value) {
        Log.d("testDel", "Image loaded " + request.getTargetUrl());
    }
}
