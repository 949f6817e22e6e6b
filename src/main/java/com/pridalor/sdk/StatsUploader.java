package com.pridalor.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.pridalor.sdk.database.SdkModuleRegistrar;
import com.pridalor.sdk.f.EventTracker;
import com.pridalor.sdk.logging.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps the latest stats JSON as the one Payload row and uploads it to the ad server;
 * once the server has it, the campaign manager's stats are reset.
 */
public class StatsUploader {
    /** The stored stats JSON (one row at most). */
    public static class Payload {
        public String json;
    }

    private static StatsUploader instance;
    private static String logTag = "info_StatsUploader";

    private StatsUploader() {
    }

    public static StatsUploader getInstance() {
        if (instance == null) {
            instance = new StatsUploader();
        }
        return instance;
    }

    /**
     * Stores the stats JSON in place of the previous one; null (testing mode) stores nothing.
     */
    public void updateStats(String json) {
        if (json == null) {
            Logger.getInstance().log(logTag, "No stats to store", Logger.LogLevel.DEBUG, Logger.LogScope.LOCAL);
            return;
        }
        SQLiteDatabase db = SdkModuleRegistrar.getDatabase();
        ContentValues values = new ContentValues();
        values.put("json", json);
        db.delete("Payload", null, null);
        db.insert("Payload", null, values);
    }

    /**
     * Posts the stored stats to the ad server in the background; nothing stored, nothing sent.
     */
    public void uploadStats(String userId) {
        Cursor cursor = SdkModuleRegistrar.getDatabase().query("Payload", new String[]{"json"}, null, null, null, null, null);
        Payload payload = null;
        if (cursor.moveToFirst()) {
            payload = new Payload();
            payload.json = cursor.getString(0);
        }
        cursor.close();

        if (payload == null) {
            Logger.getInstance().log(logTag, "No stats stored, nothing to upload", Logger.LogLevel.DEBUG, Logger.LogScope.LOCAL);
        } else {
            new StatsUploadTask(userId, SdkConfig.sessionId, payload).execute();
        }
    }

    /**
     * Posts the body to the url and returns the server's status code.
     */
    static int post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            return conn.getResponseCode();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Posts a payload to {serverUrl}stats; on 200 the stats are reset, otherwise the payload stays stored.
     */
    static class StatsUploadTask extends AsyncTask<Void, Void, Integer> {
        final String userId;
        final String sessionId;
        final Payload payload;
        String error;

        StatsUploadTask(String userId, String sessionId, Payload payload) {
            this.userId = userId;
            this.sessionId = sessionId;
            this.payload = payload;
        }

        @Override
        protected Integer doInBackground(Void... av) {
            try {
                String url = SdkConfig.serverUrl + "stats?appKey=" + EventTracker.encode(SdkConfig.appKey)
                        + "&userId=" + EventTracker.encode(userId) + "&sessionId=" + EventTracker.encode(sessionId);
                return post(url, payload.json);
            } catch (IOException ex) {
                error = ex.toString();
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            if (code == 200) {
                Logger.getInstance().log(logTag, "Stats uploaded", Logger.LogLevel.INFO, Logger.LogScope.LOCAL);
                CampaignManager.getInstance().resetStats();
            } else {
                Logger.getInstance().log(logTag, "Stats upload failed " + (error != null ? error : code) + ", payload kept",
                        Logger.LogLevel.WARNING, Logger.LogScope.ALL);
            }
        }
    }
}
