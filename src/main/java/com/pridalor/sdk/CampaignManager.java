/*
 * Keeps the current campaign list and, for each scene, rotating queues of campaigns, with rewarded
 * ads in one map and all other ads in another. updateCampaignsData drops campaigns whose app is
 * already installed and rebuilds both maps from scratch. It then pushes each non-rewarded scene's
 * current campaign to the cache manager. Each record method looks up the scene's queue, bumps one
 * counter on the campaign's per-scene stats and may advance the rotation. It then serializes every
 * campaign's stats plus the unserved-request stats to JSON and hands that to the stats uploader.
 * All of this state lives in one lazily created singleton.
 */
package com.pridalor.sdk;

import android.util.Log;

import com.pridalor.sdk.a.CacheManager;
import com.pridalor.sdk.logging.Logger;
import com.pridalor.sdk.e.AdEnvironment;
import com.pridalor.sdk.campaign.Campaign;
import com.pridalor.sdk.e.CampaignStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the list of campaigns being served and their stats,
 * and hands the stats to the stats uploader after each recorded event.
 */
class CampaignManager {
    /**
     * Live campaign list walked by buildStatsJson and resetStats. After updateCampaignsData it is
     * the very list object the caller passed in, minus campaigns for installed apps.
     */
    private List<Campaign> campaigns = new ArrayList<Campaign>();

    //key is scene id, value is the queue of campaigns for it
    private HashMap<String, CampaignQueue> appAdCaches = new HashMap<String, CampaignQueue>();
    /**
     * Null until the first updateCampaignsData builds it.
     */
    private HashMap<String, Campaign> campaignsByApp = null;
    /**
     * Stats for requests that found no campaign. It is created on the first unserved request and
     * kept across updateCampaignsData, which does not touch it.
     */
    private CampaignStats unservedStats = null;

    //key is scene id
    private HashMap<String, CampaignQueue> rewardedAdCaches = new HashMap<String, CampaignQueue>();

    private String logTag = "info_CampaignManager";

    /**
     * Rotates through the campaigns registered for one scene
     * and records their stats.
     */
    private class CampaignQueue {
        /**
         * Campaigns in insertion order. Each queue built by updateCampaignsData receives a
         * campaign right after it is created, so none of them is empty.
         */
        ArrayList<Campaign> campaigns;

        //current index within the list of campaigns
        int index = 0;

        /**
         * Scene whose entry in each campaign's scene stats map the record methods update.
         */
        private String sceneId;

        public CampaignQueue(String sceneId) {
            this.sceneId = sceneId;
            campaigns = new ArrayList<Campaign>();
            index = 0;
        }

        /**
         * Places the current campaign into the caching system
         * to prepare it for use.
         */
        public void publishCurrent() {
            // Reads index without wrapping it. updateAdsCache calls this only on freshly built
            // queues, where index is 0 and the list has at least one campaign, so the get stays in
            // range.
            Campaign current = campaigns.get(index);
            CacheManager.getInstance().cacheCampaign(current);
        }

        /**
         * Adds a campaign to the end of the queue
         */
        public void add(Campaign c) {
            campaigns.add(c);
        }

        public void recordClick(Campaign c) {
            // The campaign must have a stats entry for this queue's scene, or stats is null and
            // the call below throws. The same holds for every record method in this class. The
            // campaign need not be the queue's current one.
            Campaign.SceneStats stats = c.getSceneStats().get(sceneId);
            stats.recordClick();
        }

        public void recordLoad(Campaign c) {
            Campaign.SceneStats stats = c.getSceneStats().get(sceneId);
            stats.recordLoad();
        }

        public void recordCompletion(Campaign c) {
            Campaign.SceneStats stats = c.getSceneStats().get(sceneId);
            stats.recordComplete();

            // Rewarded ads move the rotation on completion rather than on impression. The check
            // uses the campaign's own type, not which map holds this queue.
            if(c.getAdType() == Campaign.AdType.RewardedAd) {
                advance();
            }
        }

        /**
         * Records an impression and, for non-rewarded ads,
         * moves on to the next campaign.
         */
        public void recordServe(Campaign c) {
            Campaign.SceneStats stats = c.getSceneStats().get(sceneId);
            stats.recordImpression();

            // Non-rewarded ads rotate as soon as one impression is counted, so the next current()
            // returns the following campaign.
            if(c.getAdType() != Campaign.AdType.RewardedAd) {
                advance();
            }
        }

        public void recordClose(Campaign c) {
            Campaign.SceneStats stats = c.getSceneStats().get(sceneId);
            stats.recordClose();
        }

        public void recordFailure(Campaign c) {
            Campaign.SceneStats stats = c.getSceneStats().get(sceneId);
            stats.recordFailure();
        }

        /**
         * Advances the campaign by one
         */
        private void advance() {
            // index is not wrapped here and can pass the last position until current() folds it
            // with modulo. For example, size 3 and index 3 become 0.
            index++;
        }

        /**
         * Returns the campaign after the current one without moving the rotation, or null for an
         * empty queue. For example, with 3 campaigns and index 5 it gives (5+1)%3 = 0, which is
         * what follows current() once current() folds 5 to 2.
         */
        public Campaign peekNext() {
            Campaign next = null;
            int incremented = index + 1;

            //an empty queue has no next campaign
            if(campaigns.size() > 0) {
                next = campaigns.get(incremented % campaigns.size());
            }

            return next;
        }

        /**
         * Obtains the current campaign on rotation, wrapping the index
         * back into range.
         */
        public Campaign current() {
            Campaign current = null;

            if (campaigns.size() > 0) {
                // Writes the wrapped value back so index stays in range from here on. With 4
                // campaigns and index 4 it becomes 0, which restarts the rotation.
                index %= campaigns.size();
                current = campaigns.get(index);
            }
            return current;
        }
    }

    private static CampaignManager instance;

    private CampaignManager() {
    }

    /**
     * The first call creates the shared instance; later calls return that same object.
     */
    public static CampaignManager getInstance() {
        if (instance == null) {
            instance = new CampaignManager();
        }
        return instance;
    }

    public void updateCampaignsData(List<Campaign> newCampaigns) {
        Logger.getInstance().log(logTag, "Entering updateCampaignsData ", Logger.LogLevel.INFO, Logger.LogScope.SENTRY);

        // No copy is made, so the removals below also shrink the caller's list.
        this.campaigns = newCampaigns;
        // Fresh maps mean every scene queue restarts at index 0 and queues from the previous list
        // are dropped.
        appAdCaches = new HashMap<String, CampaignQueue>();
        rewardedAdCaches = new HashMap<String, CampaignQueue>();
        //keyed by package id, so a later campaign for the same package replaces an earlier one here
        campaignsByApp = new HashMap<String, Campaign>(newCampaigns.size());

        Iterator<Campaign> campaignsToProcess = campaigns.iterator();
        String removedCampaigns = "";
        String addedCampaigns = "";
        while (campaignsToProcess.hasNext()) {
            Campaign c = campaignsToProcess.next();
            // campaigns whose package is already installed are removed
            if (PackageFilter.isInstalled(c.getAppInfo().getPackageId(), SdkConfig.appContext)) {
                campaignsToProcess.remove();
                removedCampaigns += (c.getAppInfo().getPackageId() + ",");
                Logger.getInstance().log(logTag, "Removing Campaign..." + c.getAppInfo().getPackageId(), Logger.LogLevel.DEBUG, Logger.LogScope.LOCAL);
            } else {
                campaignsByApp.put(c.getAppInfo().getPackageId(), c);
                Log.d("tagCP", "app to promote : " + c.getAppInfo().getPackageId());
                //adds the campaign to the queue of every scene it targets,
                //creating the queue if it isn't there yet
                for (String key : c.getSceneIds()) {
                    // The ad type decides the map, so a campaign sits in rewarded queues or in
                    // non-rewarded queues, never both. It gets one queue per scene id it lists.
                    if(c.getAdType() == Campaign.AdType.RewardedAd) {
                        CampaignQueue queue = rewardedAdCaches.get(key);

                        if (queue == null) {
                            queue = new CampaignQueue(key);
                            rewardedAdCaches.put(key, queue);
                            // This is appended only when the campaign creates the scene's queue,
                            // so the log names the first campaign of each new scene.
                            addedCampaigns += (c + ",");
                        }
                        queue.add(c);
                    } else {
                        CampaignQueue queue = appAdCaches.get(key);

                        if (queue == null) {
                            queue = new CampaignQueue(key);
                            appAdCaches.put(key, queue);
                            addedCampaigns += (c + ",");
                        }
                        queue.add(c);
                    }
                }
            }
        }
        Logger.getInstance().log(logTag, "Removed packages  " + removedCampaigns + " Appkey " + SdkConfig.appKey, Logger.LogLevel.DEBUG, Logger.LogScope.SENTRY);
        Logger.getInstance().log(logTag, "Added packages  " + addedCampaigns + " Appkey " + SdkConfig.appKey, Logger.LogLevel.DEBUG, Logger.LogScope.SENTRY);
        // Runs only after both maps are complete, so each published campaign is index 0 of its
        // finished queue.
        updateAdsCache();
        Logger.getInstance().log(logTag, "Exiting updateCampaignsData ", Logger.LogLevel.INFO, Logger.LogScope.SENTRY);
    }

    /**
     * Hands the current campaign of each non-rewarded queue to the cache manager.
     */
    private void updateAdsCache() {
        Logger.getInstance().log(logTag, "Entering updateAdsCache " + SdkConfig.appKey, Logger.LogLevel.INFO, Logger.LogScope.SENTRY);
        // Only non-rewarded queues are published; rewarded queues are not handed to the cache
        // manager here.
        for (String campaignKey : appAdCaches.keySet()) {
            appAdCaches.get(campaignKey).publishCurrent();
        }
        Logger.getInstance().log(logTag, "Exiting updateAdsCache " + SdkConfig.appKey, Logger.LogLevel.INFO, Logger.LogScope.SENTRY);
    }


    /**
     * Records an impression for a scene that had no campaign to serve.
     */
    public void recordUnservedRequests(String sceneId) {
        Logger.getInstance().log(logTag,"Entering recordUnServedRequestsForScene  Scene "+ sceneId + " appkey " + SdkConfig.appKey,Logger.LogLevel.INFO, Logger.LogScope.SENTRY);
        if (unservedStats == null) {
            unservedStats = new CampaignStats(0);
        }
        Campaign.SceneStats sceneStats = unservedStats.getSceneStats().get(sceneId);

        if (sceneStats == null) {
            // Scenes not seen before are registered on first use. The value addScene returns is
            // indexed by sceneId to reach the new entry.
            sceneStats = unservedStats.addScene(sceneId).get(sceneId);
        }
        sceneStats.recordImpression();

        // As with every record method, the whole stats JSON is rebuilt and handed over after a
        // single event.
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
        Logger.getInstance().log(logTag,"Exiting recordUnServedRequestsForScene  Scene "+ sceneId + " appkey " + SdkConfig.appKey,Logger.LogLevel.INFO, Logger.LogScope.SENTRY);
    }


    /**
     * Creates a json string out of the Campaigns Stats, or null in testing mode.
     */
    public String buildStatsJson(String appKey) {
        Logger.getInstance().log(logTag,"Entering campaignManagerStatsToJSON  appkey " + SdkConfig.appKey,Logger.LogLevel.INFO, Logger.LogScope.SENTRY);
        // Stays null in Testing mode, so callers pass null to the uploader in that case.
        String statsJson = null;
        if (SdkConfig.environment == AdEnvironment.Testing) {
            Logger.getInstance().log(logTag,"Entering campaignManagerStatsToJSON Mode is testing  appkey " + SdkConfig.appKey,Logger.LogLevel.WARNING, Logger.LogScope.SENTRY);
        } else {
            // The result is a JSON array with one object per campaign, each holding campaignID,
            // packageID and a sceneStats array of sceneID and eventStats pairs.
            JSONArray campaigns = new JSONArray();

            try {
                for (Campaign c : this.campaigns) {
                    JSONObject campaignJson = new JSONObject();
                    campaignJson.put("campaignID", c.getCampaignId());
                    campaignJson.put("packageID", c.getAppInfo().getPackageId());

                    JSONArray sceneStats = new JSONArray();

                    for (String sceneId : c.getSceneIds()) {
                        // Every scene id a campaign lists must have a stats entry, or the
                        // getSceneId call below throws.
                        Campaign.SceneStats stats = c.getSceneStats().get(sceneId);

                        JSONObject ss = new JSONObject();

                        ss.put("sceneID", stats.getSceneId());

                        int impCountInt = stats.getImpressionCount();
                        int clickCountInt = stats.getClickCount();
                        int viewCountInt = stats.getViewCount();
                        int loadCountInt = stats.getLoadCount();
                        int completeCountInt = stats.getCompleteCount();
                        int closeCountInt = stats.getCloseCount();
                        int failCountInt = stats.getFailCount();

                        // Counts are joined in a fixed order: impressions, clicks, views, loads,
                        // completes, closes, failures. For example, 10 impressions, 2 clicks, 5
                        // loads, 3 completes and 1 close give "10,2,0,5,3,1,0".
                        String eventStats = impCountInt + "," + clickCountInt + "," + viewCountInt + "," + loadCountInt + "," +
                                completeCountInt + "," + closeCountInt + "," + failCountInt;
                        ss.put("eventStats", eventStats);

                        sceneStats.put(ss);
                    }
                    campaignJson.put("sceneStats", sceneStats);

                    campaigns.put(campaignJson);
                }

                // Unserved stats go out as one more array entry with the same layout but no
                // packageID.
                if (this.unservedStats != null) {
                    JSONObject campaignJson = new JSONObject();
                    campaignJson.put("campaignID", this.unservedStats.getCampaignId());

                    JSONArray sceneStats = new JSONArray();

                    for (String sceneId : this.unservedStats.getSceneIds()) {
                        Campaign.SceneStats stats = unservedStats.getSceneStats().get(sceneId);

                        JSONObject ss = new JSONObject();

                        ss.put("sceneID", stats.getSceneId());

                        int impCountInt = stats.getImpressionCount();
                        int clickCountInt = stats.getClickCount();
                        int viewCountInt = stats.getViewCount();
                        int loadCountInt = stats.getLoadCount();
                        int completeCountInt = stats.getCompleteCount();
                        int closeCountInt = stats.getCloseCount();
                        int failCountInt = stats.getFailCount();

                        String eventStats = impCountInt + "," + clickCountInt + "," + viewCountInt + "," + loadCountInt + "," +
                                completeCountInt + "," + closeCountInt + "," + failCountInt;
                        ss.put("eventStats", eventStats);

                        sceneStats.put(ss);
                    }

                    campaignJson.put("sceneStats", sceneStats);

                    campaigns.put(campaignJson);
                }
            } catch (JSONException e) {
                // On a JSON error the loops stop, but the array built up to that point is still
                // serialized below.
                e.printStackTrace();
                Logger.getInstance().log(logTag,"campaignManagerStatsToJSON Json Exception  appkey " + SdkConfig.appKey,Logger.LogLevel.INFO, Logger.LogScope.SENTRY);
            }
            Logger.getInstance().log(logTag,"Entering campaignManagerStatsToJSON  appkey " + SdkConfig.appKey,Logger.LogLevel.INFO, Logger.LogScope.SENTRY);

            statsJson = campaigns.toString();
        }

        return statsJson;
    }

    /**
     * Resets the stats in the manager
     */
    public void resetStats() {
        Logger.getInstance().log(logTag,"Entering reset stats " + SdkConfig.appKey,Logger.LogLevel.INFO, Logger.LogScope.SENTRY);
        // Only campaigns in the current list are reset; the counters live on the Campaign objects
        // themselves.
        for (Campaign c : campaigns) {
            for (String sceneId : c.getSceneIds()) {
                Campaign.SceneStats stats = c.getSceneStats().get(sceneId);
                stats.reset();
            }
        }

        if (unservedStats != null) {
            for (String sceneId : unservedStats.getSceneIds()) {
                Campaign.SceneStats stats = unservedStats.getSceneStats().get(sceneId);
                stats.reset();
            }
        }

        // Hands the now-zeroed stats to the uploader, the same way each recorded event does.
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
        Logger.getInstance().log(logTag,"Exiting reset stats " + SdkConfig.appKey,Logger.LogLevel.INFO, Logger.LogScope.SENTRY);
    }

    /**
     * Records an impression for a non-rewarded campaign.
     */
    public void recordServed(Campaign c, String sceneId) {
        // If sceneId has no non-rewarded queue, get returns null and this throws
        // NullPointerException. The same lookup backs every non-rewarded record method.
        appAdCaches.get(sceneId).recordServe(c);
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
    }

    public void recordClosed(Campaign c, String sceneId) {
        appAdCaches.get(sceneId).recordClose(c);
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
    }

    /**
     * Records a click event
     */
    public void recordClicked(Campaign c, String sceneId) {
        appAdCaches.get(sceneId).recordClick(c);
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
    }

    /**
     * Records that the campaign's ad has loaded.
     */
    public void recordLoaded(Campaign c, String sceneId) {
        appAdCaches.get(sceneId).recordLoad(c);
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
    }

    /**
     * Records a completed view.
     */
    public void recordCompleted(Campaign c, String sceneId) {
        // Goes through the non-rewarded queue, so the rotation moves only if c itself is a
        // rewarded ad.
        appAdCaches.get(sceneId).recordCompletion(c);
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
    }

    /**
     * Records a failure.
     */
    public void recordFailed(Campaign c, String sceneId) {
        appAdCaches.get(sceneId).recordFailure(c);
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
    }

    public Campaign nextCampaign(String sceneId) {
        // Unlike currentCampaign there is no null check here, so an unknown scene throws.
        return appAdCaches.get(sceneId).peekNext();
    }

    public Campaign currentCampaign(String sceneId) {
        CampaignQueue cq = appAdCaches.get(sceneId);

        Campaign c = null;

        // Null is returned when the scene has no non-rewarded queue.
        if(cq != null) {
            c = cq.current();
        }

        return c;
    }

    public void recordRewardedServed(Campaign c, String sceneId) {
        // For a rewarded campaign, recordServe counts the impression but does not advance.
        // Rotation happens on completion or through advanceRewardedCampaign.
        rewardedAdCaches.get(sceneId).recordServe(c);
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
    }

    public void recordRewardedClosed(Campaign c, String sceneId) {
        rewardedAdCaches.get(sceneId).recordClose(c);
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
    }

    /**
     * Records a click event
     */
    public void recordRewardedClicked(Campaign c, String sceneId) {
        rewardedAdCaches.get(sceneId).recordClick(c);
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
    }

    /**
     * Records that the campaign's ad has loaded.
     */
    public void recordRewardedLoaded(Campaign c, String sceneId) {
        rewardedAdCaches.get(sceneId).recordLoad(c);
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
    }

    /**
     * Records a completed view.
     */
    public void recordRewardedCompleted(Campaign c, String sceneId) {
        // Completing a rewarded campaign advances this scene's rewarded rotation.
        rewardedAdCaches.get(sceneId).recordCompletion(c);
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
    }

    /**
     * Records a failure.
     */
    public void recordRewardedFailed(Campaign c, String sceneId) {
        rewardedAdCaches.get(sceneId).recordFailure(c);
        StatsUploader.getInstance().updateStats(buildStatsJson(SdkConfig.appKey));
    }

    /**
     * Moves the rotation without recording anything or notifying the uploader. It throws if the
     * scene has no rewarded queue.
     */
    public void advanceRewardedCampaign(String sceneId) {
        rewardedAdCaches.get(sceneId).advance();
    }

    public Campaign currentRewardedCampaign(String sceneId) {
        CampaignQueue cq = rewardedAdCaches.get(sceneId);

        Campaign c = null;

        // Null is returned when no rewarded queue exists for sceneId.
        if(cq != null) {
            c = cq.current();
        }

        return c;
    }
}
