package com.pridalor.sdk.campaign;

import java.util.List;

/**
 * A video or rewarded campaign: a video followed by its image as end card.
 */
public class VideoCampaign extends InterstitialCampaign {
    private final String videoUrl;

    public VideoCampaign(int campaignId, String packageId, AdType adType, List<String> sceneIds, String imageUrl, String clickUrl, String videoUrl) {
        super(campaignId, packageId, adType, sceneIds, imageUrl, clickUrl);
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
