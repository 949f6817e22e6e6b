package com.pridalor.sdk;

import com.pridalor.sdk.a.CacheManager;
import com.pridalor.sdk.campaign.Campaign;

class RewardedCacheListener implements CacheManager.CacheListener {

    final PridaLorSdk sdk;
    final String adId;

    RewardedCacheListener(PridaLorSdk sdk, String adId) {
        this.sdk = sdk;
        this.adId = adId;
    }

    @Override
    public void onCampaignCached(Campaign campaign) {
        CampaignManager.getInstance().recordRewardedLoaded(campaign, adId);
        sdk.delegate.rewardedVideoAdLoaded(adId);
    }

    @Override
    public void onCampaignCacheFailed(Campaign campaign) {
        CampaignManager.getInstance().recordRewardedFailed(campaign, adId);
        CampaignManager.getInstance().advanceRewardedCampaign(adId);
        sdk.delegate.rewardedVideoAdFailed(adId);
    }
}
