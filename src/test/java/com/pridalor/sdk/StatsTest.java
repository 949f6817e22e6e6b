package com.pridalor.sdk;

import static com.pridalor.sdk.database.SdkModuleRegistrar.getDatabase;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.pridalor.sdk.e.AdEnvironment;
import com.sun.net.httpserver.HttpServer;

import adserver.AdServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = Hosts.startServer();
        SdkConfig.appKey = "key-1";
        SdkConfig.userId = "user-1";
        SdkConfig.sessionId = "s-1";
        SdkConfig.environment = AdEnvironment.Production;
        new AppInstallationReceiver().openDatabase(RuntimeEnvironment.getApplication());
        CampaignManager.getInstance().updateCampaignsData(new ArrayList<>());
        CampaignManager.getInstance().resetStats();
        CampaignManager.getInstance().recordUnservedRequests("scene-1");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Waits (bounded) for the queued background tasks, then runs their results on the main thread. */
    private static void finishTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String payload() {
        return DatabaseUtils.stringForQuery(getDatabase(), "SELECT json FROM Payload", null);
    }

    @Test
    public void uploadPostsStatsThenResetsThem() throws Exception {
        StatsUploader.getInstance().uploadStats("user-1");
        finishTasks();

        String line = AdServer.received.get(0);
        assertTrue(line, line.matches("POST /stats\\?appKey=key-1&userId=user-1&sessionId=s-1 .*\"scene-1\".*\"1,0,0,0,0,0,0\".*"));
        String stats = CampaignManager.getInstance().buildStatsJson("key-1");
        assertTrue(stats, stats.contains("\"0,0,0,0,0,0,0\""));
        assertEquals(stats, payload());
    }

    @Test
    public void failedUploadKeepsPayload() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        SdkConfig.serverUrl = "http://localhost:" + closed.getLocalPort() + "/";
        closed.close();
        String stored = payload();

        StatsUploader.getInstance().uploadStats("user-1");
        finishTasks();

        assertTrue(stored, stored.contains("\"1,0,0,0,0,0,0\""));
        assertEquals(stored, payload());
    }

    @Test
    public void receiverRecordsPostsAndDeletesInstall() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        new AppInstallationReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game1")));
        assertEquals("com.example.game1", DatabaseUtils.stringForQuery(getDatabase(), "SELECT packageName FROM Record", null));

        release.countDown();
        finishTasks();

        assertEquals(0, DatabaseUtils.queryNumEntries(getDatabase(), "Record"));
        assertEquals("[POST /installs?appKey=key-1&userId=user-1&packageID=com.example.game1]", AdServer.received.toString());
    }
}
