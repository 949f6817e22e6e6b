package com.pridalor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.VideoView;

import com.consoliads.dalsazo.R;
import com.pridalor.sdk.campaign.Campaign;
import com.pridalor.sdk.videoads.VideoActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.net.InetSocketAddress;

import adserver.AdServer;

/** The SDK's jobs as a Unity game calls them through PridaLorUnityPlugin. */
@RunWith(RobolectricTestRunner.class)
public class PridaLorSdkTest {
    HttpServer server;
    Activity activity;
    PridaLorUnityPlugin unity;

    @Before
    public void startGame() throws Exception {
        server = Hosts.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        unity = PridaLorUnityPlugin.instance();
        unity.init("app-key", "user-1", activity, "Ads", 0, true);
        Hosts.waitForUnity("Ads.didInitializeEvent(true)");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void initializeRefusesMissingKeyAndReportsAFailedFetch() throws Exception {
        unity._sdk = null;
        unity.init("", "user-1", activity, "Ads", 0, true);
        assertNull(unity._sdk);

        server.stop(0);
        unity.init("app-key", "user-1", activity, "Ads", 0, true);
        Hosts.waitForUnity("Ads.didInitializeEvent(false)");
        assertTrue(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1).startsWith("Ads.onPridaLorErrorEvent(java.net.ConnectException"));

        UnityPlayer.messages.clear();
        server = HttpServer.create(new InetSocketAddress(0), 0); // answers the campaign request with an empty body
        server.createContext("/", exchange -> { exchange.sendResponseHeaders(200, -1); exchange.close(); });
        server.start();
        SdkConfig.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        unity._sdk = null;
        unity.init("app-key", "user-1", activity, "Ads", 0, true);
        Hosts.waitForUnity("Ads.didInitializeEvent(false)");
    }

    @Test
    public void interstitialShowsClosesAndRotates() throws Exception {
        Hosts.waitFor(() -> unity.isInterstitialLoaded(1));
        assertTrue(unity.showInterstitial(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse("one ad at a time", unity.showInterstitial(1));
        dialog.findViewById(R.id.btn_close).performClick();
        Hosts.waitFor(() -> !dialog.isShowing());
        assertEquals("[Ads.didInitializeEvent(true), Ads.didDisplayInterstitialEvent(1), Ads.didCloseInterstitialEvent(1)]",
                UnityPlayer.messages.toString());

        Hosts.waitFor(() -> unity.isInterstitialLoaded(1));
        assertEquals(102, CampaignManager.getInstance().currentCampaign("1").getCampaignId());
        assertTrue(CampaignManager.getInstance().buildStatsJson("app-key").contains(
                "{\"campaignID\":101,\"packageID\":\"com.example.game1\",\"sceneStats\":[{\"sceneID\":\"1\",\"eventStats\":\"1,0,0,0,0,1,0\"}"));
    }

    @Test
    public void sceneWithoutCampaignIsRecordedAsUnserved() {
        assertFalse(unity.showInterstitial(9));
        assertTrue(CampaignManager.getInstance().buildStatsJson("app-key").endsWith(
                "{\"campaignID\":0,\"sceneStats\":[{\"sceneID\":\"9\",\"eventStats\":\"1,0,0,0,0,0,0\"}]}]"));
    }

    @Test
    public void clickFollowsTheRedirectOrFallsBackToTheStore() throws Exception {
        Hosts.waitFor(() -> unity.isInterstitialLoaded(1));
        unity.showInterstitial(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ad_image).performClick();
        Hosts.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.example.game1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(UnityPlayer.messages.contains("Ads.didClickInterstitialEvent(1)"));
        Hosts.waitFor(() -> AdServer.received.size() == 2);
        assertTrue(AdServer.received.get(1).startsWith("GET /events?eventID=8&campaignID=101&category=click&action=1"));

        Hosts.waitFor(() -> unity.isInterstitialLoaded(1));
        server.stop(0);
        unity.showInterstitial(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_action).performClick();
        Hosts.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.game2",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rewardedVideoLoadsShowsCompletesAndCloses() throws Exception {
        unity.requestRewardedVideo(1);
        Hosts.waitForUnity("Ads.didSucceedToLoadRewardedVideoEvent(1)");
        assertTrue(unity.isRewardedVideoAvailable(1));
        assertTrue(unity.showRewardedVideo(1));

        VideoActivity video = Hosts.playVideo(activity).get();
        shadowOf((VideoView) video.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        video.findViewById(R.id.btn_close).performClick();
        assertEquals("[Ads.didInitializeEvent(true), Ads.didSucceedToLoadRewardedVideoEvent(1), Ads.didDisplayRewardedVideoEvent(1), "
                + "Ads.didCompleteRewardedVideoEvent({\"scene\":\"1\",\"reward\":1}), Ads.didCloseRewardedVideoEvent(1)]",
                UnityPlayer.messages.toString());
        assertEquals(302, CampaignManager.getInstance().currentRewardedCampaign("1").getCampaignId());
    }

    @Test
    public void rewardedVideoThatFailsToPlayIsNotRewarded() throws Exception {
        unity.requestRewardedVideo(1);
        Hosts.waitForUnity("Ads.didSucceedToLoadRewardedVideoEvent(1)");
        unity.showRewardedVideo(1);
        VideoActivity video = Hosts.playVideo(activity).get();
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video_view));
        if (!player.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)) {
            player.getOnCompletionListener().onCompletion(null); // what VideoView does with an error left unhandled
        }
        video.findViewById(R.id.btn_close).performClick();
        assertEquals("[Ads.didInitializeEvent(true), Ads.didSucceedToLoadRewardedVideoEvent(1), Ads.didDisplayRewardedVideoEvent(1), "
                + "Ads.didCloseRewardedVideoEvent(1)]", UnityPlayer.messages.toString());
    }

    @Test
    public void videoAdListensForCallsOnlyWhileInFront() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Hosts.waitFor(() -> unity.isInterstitialLoaded(3));
        unity.showInterstitial(3);
        ActivityController<VideoActivity> video = Hosts.playVideo(activity);
        TelephonyManager phone = (TelephonyManager) video.get().getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(PhoneStateListener.LISTEN_CALL_STATE, shadowOf(phone).getEventFlags());
        video.pause().stop().destroy();
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }

    @Test
    public void rewardedVideoFailsWithoutCampaignOrMedia() throws Exception {
        unity.requestRewardedVideo(3);
        Hosts.waitForUnity("Ads.didFailToLoadRewardedVideoEvent(3)");

        Hosts.waitFor(() -> unity.isInterstitialLoaded(3));
        unity.dumpSDKData();
        assertFalse(unity.isInterstitialLoaded(3));
        assertFalse(unity.showInterstitial(3));
        server.stop(0);
        unity.requestRewardedVideo(1);
        Hosts.waitForUnity("Ads.didFailToLoadRewardedVideoEvent(1)");
        assertFalse(unity.isRewardedVideoAvailable(1));
        assertEquals(302, CampaignManager.getInstance().currentRewardedCampaign("1").getCampaignId());
    }

    @Test
    public void staleMediaIsDownloadedAgain() throws Exception {
        Hosts.waitFor(() -> unity.isInterstitialLoaded(1));
        File image = (File) CampaignManager.getInstance().currentCampaign("1").getMediaMap().values().iterator().next();
        long elevenDaysAgo = System.currentTimeMillis() - 11 * 24 * 3600 * 1000L;
        image.setLastModified(elevenDaysAgo);
        unity.requestRewardedVideo(1);
        Hosts.waitForUnity("Ads.didSucceedToLoadRewardedVideoEvent(1)");
        assertTrue(image.lastModified() > elevenDaysAgo);
    }

    @Test
    public void videoAdCanBeSkipped() throws Exception {
        unity.skipableVideo(true);
        Hosts.waitFor(() -> unity.isInterstitialLoaded(3));
        assertTrue(unity.showInterstitial(3));
        VideoActivity video = Hosts.playVideo(activity).get();
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_skip_timer).getVisibility());
        video.findViewById(R.id.btn_skip_video).performClick();
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_interstitial_controls).getVisibility());
        video.findViewById(R.id.btn_close).performClick();
        assertTrue(video.isFinishing());
        assertEquals("[Ads.didInitializeEvent(true), Ads.didDisplayInterstitialEvent(3), Ads.didCloseInterstitialEvent(3)]",
                UnityPlayer.messages.toString());
    }

    @Test
    public void lifecycleUploadsStatsRefetchesAndDismisses() throws Exception {
        Hosts.waitFor(() -> unity.isInterstitialLoaded(1));
        unity.showInterstitial(1);
        unity.pause(true);
        Hosts.waitFor(() -> AdServer.received.size() > 0 && AdServer.received.get(0).startsWith("POST /stats?appKey=app-key&userId=user-1"));

        Campaign served = CampaignManager.getInstance().currentCampaign("1");
        unity.pause(false);
        Hosts.waitFor(() -> CampaignManager.getInstance().currentCampaign("1") != served);

        unity.destroy();
        assertNull(SdkConfig.sessionId);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
