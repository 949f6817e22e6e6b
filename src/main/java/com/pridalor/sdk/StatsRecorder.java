package com.pridalor.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.pridalor.sdk.database.SdkModuleRegistrar;
import com.pridalor.sdk.logging.Logger;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Records installed packages as Record rows and posts them to the ad server;
 * a row is deleted once the server has it, so unsent ones go with the next install.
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
     * Stores the install and posts the stored installs in the background.
     */
    public void record(String packageName) {
        ContentValues values = new ContentValues();
        values.put("packageName", packageName);
        values.put("time", System.currentTimeMillis());
        SdkModuleRegistrar.getDatabase().insert("Record", null, values);
        Logger.getInstance().log(logTag, "Install recorded " + packageName, Logger.LogLevel.DEBUG, Logger.LogScope.LOCAL);
        new InstallPostTask(SdkConfig.appKey, SdkConfig.userId).execute();
    }

    /**
     * Posts each stored Record to {serverUrl}installs and deletes the rows answered with 200.
     */
    static class InstallPostTask extends AsyncTask<Void, Void, Integer> {
        final String appKey;
        final String userId;
        String error;

        InstallPostTask(String appKey, String userId) {
            this.appKey = appKey;
            this.userId = userId;
        }

        @Override
        protected Integer doInBackground(Void... av) {
            SQLiteDatabase db = SdkModuleRegistrar.getDatabase();
            ArrayList<Record> records = new ArrayList<Record>();
            Cursor cursor = db.query("Record", new String[]{"packageName", "time"}, null, null, null, null, "time");
            while (cursor.moveToNext()) {
                Record record = new Record();
                record.packageName = cursor.getString(0);
                record.time = cursor.getLong(1);
                records.add(record);
            }
            cursor.close();

            int posted = 0;
            try {
                for (Record record : records) {
                    String url = SdkConfig.serverUrl + "installs?appKey=" + CampaignFetchTask.encode(appKey)
                            + "&userId=" + CampaignFetchTask.encode(userId) + "&packageID=" + CampaignFetchTask.encode(record.packageName);
                    if (StatsUploader.post(url, "") == 200) {
                        db.delete("Record", "packageName = ? AND time = ?", new String[]{record.packageName, String.valueOf(record.time)});
                        posted++;
                    }
                }
            } catch (IOException ex) {
                error = ex.toString();
            }
            return posted;
        }

        @Override
        protected void onPostExecute(Integer posted) {
            if (error != null) {
                Logger.getInstance().log(logTag, "Install post failed " + error + ", record kept", Logger.LogLevel.WARNING, Logger.LogScope.ALL);
            } else {
                Logger.getInstance().log(logTag, "Installs posted " + posted, Logger.LogLevel.DEBUG, Logger.LogScope.LOCAL);
            }
        }
    }
}
