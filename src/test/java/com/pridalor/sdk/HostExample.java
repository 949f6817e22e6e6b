package com.pridalor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import com.consoliads.dalsazo.R;
import com.dalsazo.helper.AdvertisingIDUnityWrapper;
import com.pridalor.sdk.videoads.VideoActivity;
import com.sdk.unity.google.gamecenter.GoogleGameCenter;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hosts' part, against the stand-in ad server started beforehand (java stubs/server/AdServer.java):
 * a Unity game and a native Android app calling the plug-ins, with the activities Android would start.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void unityGame() throws Exception {
        Hosts.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        PridaLorUnityPlugin ads = PridaLorUnityPlugin.instance();
        ads.init("demo-app-key", "player-1", activity, "PridaLorManager", 0, true);
        Hosts.waitForUnity("PridaLorManager.didInitializeEvent(true)");

        Hosts.waitFor(() -> ads.isInterstitialLoaded(1));
        ads.showInterstitial(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_ad_image).performClick();
        Hosts.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        System.out.println("Android opens " + shadowOf(activity).getNextStartedActivity().getDataString());
        Hosts.waitFor(() -> ads.isInterstitialLoaded(1));
        ads.showInterstitial(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();

        ads.requestRewardedVideo(1);
        Hosts.waitForUnity("PridaLorManager.didSucceedToLoadRewardedVideoEvent(1)");
        ads.showRewardedVideo(1);
        VideoActivity video = Hosts.playVideo(activity).get();
        shadowOf((VideoView) video.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        video.findViewById(R.id.btn_close).performClick();

        ads.skipableVideo(true);
        Hosts.waitFor(() -> ads.isInterstitialLoaded(3));
        ads.showInterstitial(3);
        video = Hosts.playVideo(activity).get();
        video.findViewById(R.id.btn_skip_video).performClick();
        video.findViewById(R.id.btn_close).performClick();

        ads.sendStatsOnPause("player-1");
        Thread.sleep(1000);
        ads.dumpSDKData();
        System.out.println("interstitial loaded after dumpSDKData: " + ads.isInterstitialLoaded(1));

        AdvertisingIDUnityWrapper.getInstance().generateAdvertisingId(activity, "PridaLorManager");
        Hosts.waitFor(() -> UnityPlayer.messages.stream().anyMatch(m -> m.contains("AdvertisingID")));

        GoogleGameCenter games = GoogleGameCenter.instance();
        games.setContext(activity);
        games.SetCallbackHandlerName("GPG");
        games.beginSignIn();
        games.UnlockAchievement("ach_1");
        games.ShowAchievements();
        games.SubmitScore("board_1", 120);
        games.ShowScore("board_1");
        System.out.println("Android shows " + shadowOf(activity).getNextStartedActivity().getExtras()
                + ", " + shadowOf(activity).getNextStartedActivity().getExtras());
        games.StopGameHelper();
        games.StartGameHelper();
        games.signOut();
        System.out.println("signed in: " + games.isSignedIn());
    }

    @Test
    public void androidApp() throws Exception {
        Hosts.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        PridaLorDelegateInterface delegate = (PridaLorDelegateInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PridaLorDelegateInterface.class}, (proxy, method, args) -> {
                    System.out.println("App <- " + method.getName() + Arrays.toString(args));
                    return heard.add(method.getName());
                });
        PridaLorAndroidPlugin ads = PridaLorAndroidPlugin.instance(activity, "demo-app-key", delegate, true);
        Hosts.waitFor(() -> heard.contains("initializedStatus"));
        ads.onStart();
        ads.onResume();
        Hosts.waitFor(() -> PridaLorSdk.getInstance().isInterstitialReady("2"));
        ads.showInterstitial("2");
        ads.onBackPressed();
        ads.onPause();
        ads.onStop();
        ads.onDestroy();

        Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game1"));
        new AppInstallationReceiver().onReceive(activity.getApplicationContext(), installed);
        Thread.sleep(1000);
    }
}
