package com.pridalor.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.consoliads.dalsazo.R;
import com.guardanis.imageloader.ImageRequest;
import com.pridalor.sdk.a.CacheManager;
import com.pridalor.sdk.campaign.Campaign;
import com.pridalor.sdk.campaign.InterstitialCampaign;
import com.pridalor.sdk.e.AdEnvironment;
import com.pridalor.sdk.logging.Logger;
import com.pridalor.sdk.session.SessionStore;
import com.pridalor.sdk.videoads.CloseListener;
import com.pridalor.sdk.videoads.VideoActivity;

import java.util.UUID;

/**
 * The SDK: fetches the campaigns, shows interstitial, video and rewarded ads and records their stats.
 */
public class PridaLorSdk {
    private static PridaLorSdk instance;

    Context context;
    PridaLorDelegateInterface delegate;
    Dialog adDialog;
    View clickProgressLayout;
    boolean interstitialShown;
    boolean userConsent;

    private boolean videoActivityOpen;
    private Campaign shownCampaign;
    private String shownScene;
    private long impressionTime;
    private final String logTag = "info_SDK";

    public PridaLorSdk() {
        instance = this;
    }

    public static PridaLorSdk getInstance() {
        if (instance == null) {
            instance = new PridaLorSdk();
        }
        return instance;
    }

    public boolean initialize(Activity activity, String appKey, String appId, PridaLorDelegateInterface delegate, int adType, boolean userConsent) {
        if (activity == null || appKey == null || appKey.isEmpty()) {
            Logger.getInstance().log(logTag, "Initialize refused: activity or app key missing", Logger.LogLevel.ERROR, Logger.LogScope.ALL);
            return false;
        }
        this.context = activity;
        this.delegate = delegate;
        this.userConsent = userConsent;

        SdkConfig.appContext = activity.getApplicationContext();
        SdkConfig.appKey = appKey;
        SdkConfig.userId = appId;
        SdkConfig.bundleId = activity.getPackageName();
        SdkConfig.sessionId = UUID.randomUUID().toString();
        SdkConfig.environment = adType == 0 ? AdEnvironment.Production : AdEnvironment.Testing;
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        SdkConfig.adUnitId = landscape ? "16_9" : "9_16";

        new AppInstallationReceiver().openDatabase(SdkConfig.appContext);
        new CampaignFetchTask(this, true).execute();
        return true;
    }

    public void setSkippableVideo(boolean skippable) {
        SdkConfig.skippableVideo = skippable;
    }

    public void sendStatsOnPause(String userId) {
        StatsUploader.getInstance().uploadStats(userId);
    }

    public void clearCaches() {
        CacheManager.getInstance().clearCache();
    }

    // lifecycle of the host activity

    /** onStart: a new session. */
    public void onStart() {
        SdkConfig.sessionId = UUID.randomUUID().toString();
    }

    /** onStop: the session ends. */
    public void onStop() {
        SdkConfig.sessionId = null;
    }

    /** onResume: the campaigns are fetched again. */
    public void onResume() {
        new CampaignFetchTask(this, false).execute();
    }

    /** onPause: the stats are uploaded. */
    public void onPause() {
        StatsUploader.getInstance().uploadStats(SdkConfig.userId);
    }

    /** onDestroy: a showing interstitial is dismissed. */
    public void onDestroy() {
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
    }

    /** onBackPressed: a showing interstitial is closed as its close button does. */
    public void onBackPressed() {
        if (interstitialShown && adDialog != null) {
            new InterstitialCloseListener(this, shownScene).onClick(null);
        }
    }

    // interstitial ads

    public boolean isInterstitialReady(String scene) {
        Campaign ad = CampaignManager.getInstance().currentCampaign(scene);
        return ad != null && CacheManager.getInstance().isCached(ad);
    }

    public boolean showInterstitial(String scene, Activity activity) {
        if (interstitialShown || videoActivityOpen) {
            return false;
        }
        if (!isInterstitialReady(scene)) {
            CampaignManager.getInstance().recordUnservedRequests(scene);
            return false;
        }
        Campaign ad = CampaignManager.getInstance().currentCampaign(scene);
        context = activity;
        if (ad.getAdType() == Campaign.AdType.VideoAd) {
            activity.runOnUiThread(new ShowAdRunnable(this, ad, scene, activity));
        } else {
            activity.runOnUiThread(new EnableAndShowRunnable(this, ad, scene));
        }
        return true;
    }

    void showAdWithTemplate(Campaign ad, String scene) {
        shownScene = scene;
        adDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        adDialog.setContentView(R.layout.interstitial_template);
        ImageView image = adDialog.findViewById(R.id.iv_ad_image);
        ImageRequest.create(image).setTargetUrl(((InterstitialCampaign) ad).getImageUrl()).execute();
        image.setOnClickListener(new ContentClickListener(this, ad, scene));
        adDialog.findViewById(R.id.btn_action).setOnClickListener(new ActionClickListener(this, ad, scene));
        adDialog.findViewById(R.id.btn_close).setOnClickListener(new InterstitialCloseListener(this, scene));
        adDialog.findViewById(R.id.btn_close_secondary).setOnClickListener(new SecondaryCloseListener(this, scene));
        clickProgressLayout = adDialog.findViewById(R.id.click_progress_layout);
        adDialog.setOnDismissListener(new InterstitialDismissListener(this, ad, scene));
        adDialog.show();

        recordImpressionTime();
        onAdShown(ad, scene);
    }

    public void onAdClicked(Campaign ad, String scene) {
        delegate.didClickInterstitial(scene);
        CampaignManager.getInstance().recordClicked(ad, scene);
    }

    public void redirectToBrowser(Campaign ad, String scene, View view, CloseListener listener) {
        String sinceImpression = String.valueOf(System.currentTimeMillis() - impressionTime);
        new RedirectResolver(this, ((InterstitialCampaign) ad).getClickUrl(), System.getProperty("http.agent"), view,
                ad, listener, "click", scene, sinceImpression, SdkConfig.sessionId).execute();
    }

    void openStore(Campaign campaign) {
        String packageId = campaign.getAppInfo().getPackageId();
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId));
        if (store.resolveActivity(context.getPackageManager()) == null) {
            store.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageId));
        }
        context.startActivity(store);
    }

    public void recordImpressionTime() {
        impressionTime = System.currentTimeMillis();
    }

    // rewarded and video ads

    public void requestRewardedVideo(String scene) {
        Campaign ad = CampaignManager.getInstance().currentRewardedCampaign(scene);
        if (ad == null) {
            CampaignManager.getInstance().recordUnservedRequests(scene);
            delegate.rewardedVideoAdFailed(scene);
            return;
        }
        CacheManager.getInstance().cacheCampaign(ad, new RewardedCacheListener(this, scene));
    }

    public boolean isRewardedReady(String scene) {
        Campaign ad = CampaignManager.getInstance().currentRewardedCampaign(scene);
        return ad != null && CacheManager.getInstance().isCached(ad);
    }

    public boolean showRewardedVideo(String scene, Activity activity) {
        if (interstitialShown || videoActivityOpen || !isRewardedReady(scene)) {
            return false;
        }
        Campaign ad = CampaignManager.getInstance().currentRewardedCampaign(scene);
        activity.runOnUiThread(new ShowAdRunnable(this, ad, scene, activity));
        return true;
    }

    void startVideoActivity(Campaign ad, String scene, Activity activity) {
        context = activity;
        shownCampaign = ad;
        SessionStore.getInstance().put("key_sdk_object", this);
        SessionStore.getInstance().put("key_campaign", ad);
        SessionStore.getInstance().put("key_rotation_state", activity.getRequestedOrientation());
        SessionStore.getInstance().put("key_scene_id", scene);
        activity.startActivity(new Intent(activity, VideoActivity.class));
        setVideoActivityOpen(true);
    }

    public void setVideoActivityOpen(boolean open) {
        videoActivityOpen = open;
    }

    /** Reports the ad shown, records it and caches the campaign that comes next in the scene. */
    public void onAdShown(Campaign ad, String scene) {
        delegate.didDisplayInterstitial(scene);
        Campaign next = CampaignManager.getInstance().nextCampaign(scene);
        CampaignManager.getInstance().recordServed(ad, scene);
        CacheManager.getInstance().cacheCampaign(next);
    }

    public void onAdClosed(String scene) {
        delegate.didCloseInterstitial(scene);
        CampaignManager.getInstance().recordClosed(shownCampaign, scene);
    }

    public void onVideoCompleted(Campaign ad, String scene) {
        CampaignManager.getInstance().recordCompleted(ad, scene);
    }

    public void onRewardedAdShown(Campaign ad, String scene) {
        delegate.rewardedVideoAdShown(scene);
        CampaignManager.getInstance().recordRewardedServed(ad, scene);
    }

    public void onRewardedAdClicked(Campaign ad, String scene) {
        delegate.rewardedVideoAdClicked(scene);
        CampaignManager.getInstance().recordRewardedClicked(ad, scene);
    }

    public void onRewardedAdCompleted(Campaign ad, String scene) {
        CampaignManager.getInstance().recordRewardedCompleted(ad, scene);
        delegate.rewardedVideoAdCompleted(scene, SdkConfig.rewardAmount);
    }

    public void onRewardedAdClosed(String scene) {
        delegate.rewardedVideoAdClosed(scene);
        CampaignManager.getInstance().recordRewardedClosed(shownCampaign, scene);
    }
}
