// Small replacement of the guardanis image loader library (not served), written from its callers.
package com.guardanis.imageloader;

import android.content.Context;

import java.io.File;

public class VideoRequest extends BaseRequest<VideoRequest> {
    private VideoSuccessCallback successCallback;
    private VideoErrorCallback errorCallback;

    public VideoRequest(Context context) {
        super(context);
    }

    public VideoRequest setSuccessCallback(VideoSuccessCallback successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public VideoRequest setErrorCallback(VideoErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    @Override
    protected Object load(File file) {
        return file;
    }

    @Override
    protected void deliver(Object result, Throwable cause) {
        if (cause == null && successCallback != null)
            successCallback.onVideoDownloaded(this);
        else if (cause != null && errorCallback != null)
            errorCallback.onVideoFailed(this);
    }

    public interface VideoSuccessCallback {
        void onVideoDownloaded(VideoRequest request);
    }

    public interface VideoErrorCallback {
        void onVideoFailed(VideoRequest request);
    }
}
