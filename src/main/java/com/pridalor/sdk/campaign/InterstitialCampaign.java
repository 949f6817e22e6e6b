package com.pridalor.sdk.campaign;

import java.util.List;

/**
 * A campaign shown as an image, opening its click url when tapped.
 */
public class InterstitialCampaign extends Campaign {
    private final String imageUrl;
    private final String clickUrl;

    public InterstitialCampaign(int campaignId, String packageId, AdType adType, List<String> sceneIds, String imageUrl, String clickUrl) {
        super(campaignId, packageId, adType, sceneIds);
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
        getMediaMap().put(imageUrl, null);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
