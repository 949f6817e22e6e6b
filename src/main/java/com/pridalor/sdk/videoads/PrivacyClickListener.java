/*
 * Privacy-policy click handler: opens SdkConfig.privacyPolicyUrl with an ACTION_VIEW intent when
 * the URL is neither null nor empty; otherwise the click does nothing.
 */
package com.pridalor.sdk.videoads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pridalor.sdk.SdkConfig;

class PrivacyClickListener implements View.OnClickListener {
    final VideoActivity activity;

    PrivacyClickListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SdkConfig.privacyPolicyUrl != null && !SdkConfig.privacyPolicyUrl.equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SdkConfig.privacyPolicyUrl));
            activity.startActivity(intent);
        }

    }
}
