package com.pridalor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dalsazo.helper.AdvertisingIDUnityWrapper;
import com.pridalor.sdk.e.AdEnvironment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Without the Google Play services app the advertising id can't be had: Unity hears why, the Android bridge starts without it. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTest {
    HttpServer server;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        server = Hosts.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void unityHearsWhyTheIdFailed() throws Exception {
        assertTrue(AdvertisingIDUnityWrapper.getInstance().generateAdvertisingId(activity, "AdsObject"));
        Hosts.waitForUnity("AdsObject.didFailedToGenerateAdvertisingID(Google Play services is not available entirely)");
    }

    @Test
    public void androidBridgeStartsInTestingModeAndFollowsTheLifecycle() throws Exception {
        List<String> calls = new ArrayList<>();
        PridaLorDelegateInterface delegate = (PridaLorDelegateInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PridaLorDelegateInterface.class}, (proxy, method, args) -> calls.add(method.getName() + Arrays.toString(args)));
        PridaLorAndroidPlugin plugin = PridaLorAndroidPlugin.instance(activity, "app-key", delegate, true);
        Hosts.waitFor(() -> calls.contains("initializedStatus[true]"));
        assertEquals(AdEnvironment.Testing, SdkConfig.environment);
        assertEquals("70a1e7fa4390ecae3da0cb358c2cea92", SdkConfig.userId);

        plugin.onStart();
        String session = SdkConfig.sessionId;
        plugin.onStop();
        assertNull(SdkConfig.sessionId);
        plugin.onStart();
        assertNotEquals(session, SdkConfig.sessionId);

        plugin.onResume();
        Hosts.waitFor(() -> PridaLorSdk.getInstance().isInterstitialReady("1"));
        plugin.showInterstitial("1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        plugin.onBackPressed();
        Hosts.waitFor(() -> !dialog.isShowing());
        assertEquals("[initializedStatus[true], didDisplayInterstitial[1], didCloseInterstitial[1]]", calls.toString());
    }
}
