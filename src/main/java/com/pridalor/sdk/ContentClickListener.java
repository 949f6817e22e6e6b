package com.pridalor.sdk;

import android.view.View;

import com.pridalor.sdk.campaign.Campaign;

class ContentClickListener implements View.OnClickListener{

    final PridaLorSdk sdk;
    final Campaign ad;
    final String adId;

    ContentClickListener(PridaLorSdk sdka, Campaign adb, String adIdb){
        this.sdk = sdka;
        this.ad = adb;
        this.adId = adIdb;
    }
    @Override
    public void onClick(View v) {
        sdk.onAdClicked(ad, adId);
        if (sdk.clickProgressLayout != null) {
            sdk.clickProgressLayout.setVisibility(View.VISIBLE);
        }

        sdk.redirectToBrowser(ad, adId, sdk.clickProgressLayout, null);
    }
}
