package com.pridalor.sdk;

import com.pridalor.sdk.campaign.Campaign;

class EnableAndShowRunnable implements Runnable {

    final PridaLorSdk sdk;
    final Campaign ad;
    final String adId;

    EnableAndShowRunnable(PridaLorSdk sdk, Campaign ad, String adId){
        this.sdk = sdk;
        this.ad = ad;
        this.adId = adId;
    }

    @Override
    public void run() {
        sdk.interstitialShown = true;
        sdk.showAdWithTemplate(ad, adId);
    }
}
