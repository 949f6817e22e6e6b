package com.pridalor.sdk;

import android.view.View;

import com.pridalor.sdk.campaign.Campaign;

class ActionClickListener implements View.OnClickListener {

    final PridaLorSdk sdk;
    final Campaign ad;
    final String adId;

    ActionClickListener(PridaLorSdk sdk, Campaign ad, String adId){
        this.sdk = sdk;
        this.ad = ad;
        this.adId = adId;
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
