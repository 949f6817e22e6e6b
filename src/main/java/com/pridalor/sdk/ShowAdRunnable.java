package com.pridalor.sdk;

import android.app.Activity;

import com.pridalor.sdk.campaign.Campaign;

class ShowAdRunnable implements Runnable {

    final PridaLorSdk sdk;
    final Campaign ad;
    final String adId;
    final Activity activity;

    ShowAdRunnable(PridaLorSdk sdk, Campaign ad, String adId, Activity activity){
        this.sdk = sdk;
        this.ad = ad;
        this.adId = adId;
        this.activity = activity;
    }

    @Override
    public void run() {
        sdk.startVideoActivity(ad, adId, activity);
    }
}
