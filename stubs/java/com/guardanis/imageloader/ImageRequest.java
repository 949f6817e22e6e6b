// Small replacement of the guardanis image loader library (not served), written from its callers:
// an image is decoded (scaled to the required width) and set into the target view when there is one.
package com.guardanis.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageRequest<V extends View> extends BaseRequest<ImageRequest<V>> {
    private V targetView;
    private int requiredImageWidth;
    private ImageSuccessCallback successCallback;
    private ImageErrorCallback errorCallback;

    public ImageRequest(Context context) {
        super(context);
    }

    public static <V extends View> ImageRequest<V> create(V view) {
        ImageRequest<V> request = new ImageRequest<>(view.getContext());
        request.targetView = view;
        return request;
    }

    public ImageRequest<V> setRequiredImageWidth(int requiredImageWidth) {
        this.requiredImageWidth = requiredImageWidth;
        return this;
    }

    public ImageRequest<V> setSuccessCallback(ImageSuccessCallback successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public ImageRequest<V> setErrorCallback(ImageErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    @Override
    protected Object load(File file) throws IOException {
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            file.delete();
            throw new IOException("Not an image: " + getTargetUrl());
        }
        if (requiredImageWidth > 0 && bitmap.getWidth() != requiredImageWidth)
            bitmap = Bitmap.createScaledBitmap(bitmap, requiredImageWidth,
                    Math.max(1, bitmap.getHeight() * requiredImageWidth / bitmap.getWidth()), true);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    protected void deliver(Object result, Throwable cause) {
        if (cause != null) {
            if (errorCallback != null)
                errorCallback.onImageLoadingFailure(this, cause);
            return;
        }
        if (targetView instanceof ImageView)
            ((ImageView) targetView).setImageDrawable((Drawable) result);
        if (successCallback != null)
            successCallback.onImageReady(this, (Drawable) result);
    }

    public interface ImageSuccessCallback {
        void onImageReady(ImageRequest request, Drawable value);
    }

    public interface ImageErrorCallback {
        void onImageLoadingFailure(ImageRequest request, Throwable cause);
    }
}
