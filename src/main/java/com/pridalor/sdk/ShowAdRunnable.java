package com.pridalor.sdk;

import android.app.Activity;

import com.pridalor.sdk.campaign.Campaign;

class ShowAdRunnable implements Runnable {

    final PridaLorSdk sdk;
    final Campaign ad;
    final String adId;
    final Activity activity;

    ShowAdRunnable(PridaLorSdk sdka, Campaign adb, String adIdb, Activity activitya){
        this.sdk = sdka;
        this.ad = adb;
        this.adId = adIdb;
        this.activity = activitya;
    }

    @Override
    public void run() {
        sdk.startVideoActivity(ad, adId, activity);
    }
}
