package com.pridalor.sdk.campaign;

import java.util.HashMap;
import java.util.List;

/**
 * A campaign served by the ad server: the app it promotes, the scenes it runs in,
 * its stats per scene and its media (url to cached file, null until cached).
 */
public class Campaign {
    public enum AdType {
        InterstitialAd, VideoAd, RewardedAd
    }

    private final int campaignId;
    private final AppInfo appInfo;
    private final AdType adType;
    protected final List<String> sceneIds;
    protected final HashMap<String, SceneStats> sceneStats = new HashMap<String, SceneStats>();
    private final HashMap<String, Object> mediaMap = new HashMap<String, Object>();

    public Campaign(int campaignId, String packageId, AdType adType, List<String> sceneIds) {
        this.campaignId = campaignId;
        this.appInfo = new AppInfo(packageId);
        this.adType = adType;
        this.sceneIds = sceneIds;
        for (String sceneId : sceneIds) {
            sceneStats.put(sceneId, new SceneStats(sceneId));
        }
    }

    public int getCampaignId() {
        return campaignId;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public AdType getAdType() {
        return adType;
    }

    public List<String> getSceneIds() {
        return sceneIds;
    }

    public HashMap<String, SceneStats> getSceneStats() {
        return sceneStats;
    }

    public HashMap<String, Object> getMediaMap() {
        return mediaMap;
    }

    /** The app a campaign promotes. */
    public static class AppInfo {
        private final String packageId;

        AppInfo(String packageId) {
            this.packageId = packageId;
        }

        public String getPackageId() {
            return packageId;
        }
    }

    /** Event counts of a campaign in one scene. */
    public static class SceneStats {
        private final String sceneId;
        private int impressionCount, clickCount, viewCount, loadCount, completeCount, closeCount, failCount;

        public SceneStats(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getSceneId() { return sceneId; }

        public void recordImpression() { impressionCount++; }
        public void recordClick() { clickCount++; }
        public void recordLoad() { loadCount++; }
        public void recordComplete() { completeCount++; }
        public void recordClose() { closeCount++; }
        public void recordFailure() { failCount++; }

        public int getImpressionCount() { return impressionCount; }
        public int getClickCount() { return clickCount; }
        public int getViewCount() { return viewCount; }
        public int getLoadCount() { return loadCount; }
        public int getCompleteCount() { return completeCount; }
        public int getCloseCount() { return closeCount; }
        public int getFailCount() { return failCount; }

        public void reset() {
            impressionCount = clickCount = viewCount = loadCount = completeCount = closeCount = failCount = 0;
        }
    }
}
