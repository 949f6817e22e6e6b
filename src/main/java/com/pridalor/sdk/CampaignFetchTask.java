package com.pridalor.sdk;

import android.os.AsyncTask;

import com.pridalor.sdk.campaign.Campaign;
import com.pridalor.sdk.campaign.InterstitialCampaign;
import com.pridalor.sdk.campaign.VideoCampaign;
import com.pridalor.sdk.f.EventTracker;
import com.pridalor.sdk.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the campaigns from the ad server and hands them to the campaign manager.
 */
class CampaignFetchTask extends AsyncTask<Void, Void, List<Campaign>> {
    final PridaLorSdk sdk;
    final boolean reportStatus;
    String error;

    CampaignFetchTask(PridaLorSdk sdk, boolean reportStatus) {
        this.sdk = sdk;
        this.reportStatus = reportStatus;
    }

    @Override
    protected List<Campaign> doInBackground(Void... av) {
        try {
            String url = SdkConfig.serverUrl + "campaigns?appKey=" + EventTracker.encode(SdkConfig.appKey)
                    + "&userId=" + EventTracker.encode(SdkConfig.userId) + "&bundleId=" + EventTracker.encode(SdkConfig.bundleId)
                    + "&sdkVersion=" + EventTracker.encode(SdkConfig.sdkVersion) + "&consent=" + sdk.userConsent;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != 200) {
                throw new IOException("Campaign request answered " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            conn.disconnect();
            JSONArray array = new JSONArray(body);

            List<Campaign> campaigns = new ArrayList<Campaign>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                List<String> sceneIds = new ArrayList<String>();
                JSONArray scenes = json.getJSONArray("sceneIDs");
                for (int s = 0; s < scenes.length(); s++) {
                    sceneIds.add(scenes.getString(s));
                }
                Campaign.AdType adType = Campaign.AdType.valueOf(json.getString("adType"));
                if (adType == Campaign.AdType.InterstitialAd) {
                    campaigns.add(new InterstitialCampaign(json.getInt("campaignID"), json.getString("packageID"), adType, sceneIds,
                            json.getString("imageUrl"), json.getString("clickUrl")));
                } else {
                    campaigns.add(new VideoCampaign(json.getInt("campaignID"), json.getString("packageID"), adType, sceneIds,
                            json.getString("imageUrl"), json.getString("clickUrl"), json.getString("videoUrl")));
                }
            }
            return campaigns;
        } catch (IOException | JSONException | NoSuchElementException ex) { // NoSuchElementException: the body was empty
            error = ex.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Campaign> campaigns) {
        if (campaigns == null) {
            Logger.getInstance().log("info_SDK", "Campaign fetch failed " + error, Logger.LogLevel.ERROR, Logger.LogScope.ALL);
            if (reportStatus) {
                sdk.delegate.initializedStatus(false);
                sdk.delegate.onError(error);
            }
            return;
        }
        CampaignManager.getInstance().updateCampaignsData(campaigns);
        if (reportStatus) {
            sdk.delegate.initializedStatus(true);
        }
    }
}
