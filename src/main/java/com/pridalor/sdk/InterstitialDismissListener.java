package com.pridalor.sdk;

import android.content.DialogInterface;

import com.pridalor.sdk.campaign.Campaign;

class InterstitialDismissListener implements DialogInterface.OnDismissListener {

    final PridaLorSdk sdk;
    final Campaign ad;
    final String adId;

    InterstitialDismissListener(PridaLorSdk sdk, Campaign ad, String adId) {
        this.sdk = sdk;
        this.ad = ad;
        this.adId = adId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        sdk.interstitialShown = false;
        CampaignManager.getInstance().recordClosed(ad, adId);
    }
}
