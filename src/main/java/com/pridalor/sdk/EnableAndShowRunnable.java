package com.pridalor.sdk;

import com.pridalor.sdk.campaign.Campaign;

class EnableAndShowRunnable implements Runnable {

    final PridaLorSdk sdk;
    final Campaign ad;
    final String adId;

    EnableAndShowRunnable(PridaLorSdk sdka, Campaign adb, String adIdb){
        this.sdk = sdka;
        this.ad = adb;
        this.adId = adIdb;
    }

    @Override
    public void run() {
        sdk.interstitialShown = true;
        sdk.showAdWithTemplate(ad, adId);
    }
}
