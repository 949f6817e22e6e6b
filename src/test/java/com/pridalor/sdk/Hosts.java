package com.pridalor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.VideoView;

import com.consoliads.dalsazo.R;

import com.pridalor.sdk.a.CacheManager;
import com.pridalor.sdk.database.SdkModuleRegistrar;
import com.pridalor.sdk.session.SessionStore;
import com.pridalor.sdk.videoads.VideoActivity;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import adserver.AdServer;

/** Test support: a fresh SDK process state, the stand-in ad server, and waiting on the main looper. */
class Hosts {
    static HttpServer startServer() throws Exception {
        reset();
        HttpServer server = AdServer.start(0);
        SdkConfig.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        return server;
    }

    /** Forgets the singletons a previous test's process left behind. */
    static void reset() throws Exception {
        Object[][] singletons = {{PridaLorUnityPlugin.class, "_instance"}, {PridaLorAndroidPlugin.class, "_instance"},
                {PridaLorSdk.class, "instance"}, {CampaignManager.class, "instance"}, {CacheManager.class, "instance"},
                {SessionStore.class, "instance"}, {SdkModuleRegistrar.class, "database"}};
        for (Object[] singleton : singletons) {
            Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        UnityPlayer.messages.clear();
        AdServer.received.clear();
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Builds the VideoActivity the SDK started, as Android would, with a known video length. */
    static ActivityController<VideoActivity> playVideo(Activity host) {
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class,
                shadowOf(host).getNextStartedActivity()).create();
        shadowOf((VideoView) video.get().findViewById(R.id.video_view)).setDuration(30000);
        return video.start().resume().visible();
    }

    static void waitForUnity(String message) throws Exception {
        waitFor(() -> UnityPlayer.messages.contains(message));
    }
}
