package com.pridalor.sdk;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.pridalor.sdk.database.SdkModuleRegistrar;
import com.pridalor.sdk.f.EventTracker;
import com.pridalor.sdk.logging.Logger;

import java.io.IOException;

/**
 * Records installed packages as Record rows and posts them to the ad server;
 * a row is deleted once the server has it.
 */
public class StatsRecorder {
    /** An installed package not yet posted. */
    public static class Record {
        public String packageName;
        public long time;
    }

    private static StatsRecorder instance;
    private static String logTag = "info_StatsRecorder";

    private StatsRecorder() {
    }

    public static StatsRecorder getInstance() {
        if (instance == null) {
            instance = new StatsRecorder();
        }
        return instance;
    }

    /**
     * Stores the install and posts it in the background.
     */
    public void record(String packageName) {
        Record record = new Record();
        record.packageName = packageName;
        record.time = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("packageName", record.packageName);
        values.put("time", record.time);
        SdkModuleRegistrar.getDatabase().insert("Record", null, values);
        Logger.getInstance().log(logTag, "Install recorded " + packageName, Logger.LogLevel.DEBUG, Logger.LogScope.LOCAL);
        new InstallPostTask(record).execute();
    }

    /**
     * Posts a Record to {serverUrl}installs and deletes its row once the server answers 200.
     */
    static class InstallPostTask extends AsyncTask<Void, Void, Integer> {
        final Record record;
        String error;

        InstallPostTask(Record record) {
            this.record = record;
        }

        @Override
        protected Integer doInBackground(Void... av) {
            try {
                String url = SdkConfig.serverUrl + "installs?appKey=" + EventTracker.encode(SdkConfig.appKey)
                        + "&userId=" + EventTracker.encode(SdkConfig.userId) + "&packageID=" + EventTracker.encode(record.packageName);
                return StatsUploader.post(url, "");
            } catch (IOException ex) {
                error = ex.toString();
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            if (code == 200) {
                SdkModuleRegistrar.getDatabase().delete("Record", "packageName = ? AND time = ?",
                        new String[]{record.packageName, String.valueOf(record.time)});
                Logger.getInstance().log(logTag, "Install posted " + record.packageName, Logger.LogLevel.DEBUG, Logger.LogScope.LOCAL);
            } else {
                Logger.getInstance().log(logTag, "Install post failed " + (error != null ? error : code) + ", record kept",
                        Logger.LogLevel.WARNING, Logger.LogScope.ALL);
            }
        }
    }
}
