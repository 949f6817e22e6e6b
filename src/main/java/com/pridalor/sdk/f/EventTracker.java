package com.pridalor.sdk.f;

import android.os.AsyncTask;

import com.pridalor.sdk.SdkConfig;
import com.pridalor.sdk.campaign.Campaign;
import com.pridalor.sdk.logging.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends an ad event to the ad server in the background.
 */
public class EventTracker extends AsyncTask<Void, Void, Integer> {
    final String url;

    EventTracker(String url) {
        this.url = url;
    }

    public static void trackEvent(int eventId, Campaign campaign, String category, String action, String label,
                                  String value, String extra1, String extra2) {
        String url = SdkConfig.serverUrl + "events?eventID=" + eventId + "&campaignID=" + campaign.getCampaignId()
                + "&category=" + encode(category) + "&action=" + encode(action) + "&label=" + encode(label)
                + "&value=" + encode(value) + "&extra1=" + encode(extra1) + "&extra2=" + encode(extra2);
        new EventTracker(url).execute();
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    protected Integer doInBackground(Void... av) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                return conn.getResponseCode();
            } finally {
                conn.disconnect();
            }
        } catch (IOException ex) {
            Logger.getInstance().log("info_SDK", "IO Exception tracking event..." + ex, Logger.LogLevel.ERROR, Logger.LogScope.LOCAL);
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        Logger.getInstance().log("info_SDK", "Event sent " + url + " : " + code, Logger.LogLevel.INFO, Logger.LogScope.LOCAL);
    }
}
