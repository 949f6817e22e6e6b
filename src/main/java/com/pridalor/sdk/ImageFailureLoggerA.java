/*
 * Error callback for image loader requests: when an image fails to load, it writes the request's
 * target URL to the Android debug log and ignores the cause.
 */
package com.pridalor.sdk;

import android.support.annotation.Nullable;
import android.util.Log;

import com.guardanis.imageloader.ImageRequest;

class ImageFailureLoggerA implements ImageRequest.ImageErrorCallback {
    final PridaLorAndroidPlugin plugin;

    ImageFailureLoggerA(final PridaLorAndroidPlugin plugin){
        this.plugin = plugin;
    }

    @Override
    public void onImageLoadingFailure(ImageRequest request, @Nullable Throwable cause) {
        Log.d("testDel", "Image failed " + request.getTargetUrl());
    }
}
