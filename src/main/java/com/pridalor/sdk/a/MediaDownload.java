package com.pridalor.sdk.a;

import android.graphics.drawable.Drawable;

import com.guardanis.imageloader.ImageRequest;
import com.guardanis.imageloader.VideoRequest;
import com.pridalor.sdk.campaign.InterstitialCampaign;
import com.pridalor.sdk.logging.Logger;

/**
 * Follows the downloads of one campaign's media and tells the listener once all have ended.
 */
class MediaDownload implements ImageRequest.ImageSuccessCallback, ImageRequest.ImageErrorCallback,
        VideoRequest.VideoSuccessCallback, VideoRequest.VideoErrorCallback {
    final InterstitialCampaign campaign;
    final CacheManager.CacheListener listener;
    int pending;
    boolean failed;

    MediaDownload(InterstitialCampaign campaign, CacheManager.CacheListener listener, int pending) {
        this.campaign = campaign;
        this.listener = listener;
        this.pending = pending;
    }

    @Override
    public void onImageReady(ImageRequest request, Drawable value) {
        campaign.getMediaMap().put(campaign.getImageUrl(), CacheManager.fileFor(campaign.getImageUrl()));
        downloaded();
    }

    @Override
    public void onVideoDownloaded(VideoRequest request) {
        downloaded();
    }

    @Override
    public void onImageLoadingFailure(ImageRequest request, Throwable cause) {
        failed(request.getTargetUrl());
    }

    @Override
    public void onVideoFailed(VideoRequest request) {
        failed(request.getTargetUrl());
    }

    private void downloaded() {
        pending--;
        if (pending == 0 && !failed && listener != null) {
            listener.onCampaignCached(campaign);
        }
    }

    private void failed(String url) {
        Logger.getInstance().log("info_CacheManager", "Media download failed " + url, Logger.LogLevel.ERROR, Logger.LogScope.ALL);
        if (!failed && listener != null) {
            listener.onCampaignCacheFailed(campaign);
        }
        failed = true;
    }
}
