/*
 * Background task run after an ad click. It sends one GET to the click URL without following
 * redirects, to learn where the URL points. Then, on the UI thread, it hides the ad view,
 * dismisses an open interstitial dialog and notifies the close listener. It tracks the click in
 * production and opens the redirect target, or the campaign's store page through the owner when no
 * target was found.
 */
package com.pridalor.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.pridalor.sdk.logging.Logger;
import com.pridalor.sdk.e.AdEnvironment;
import com.pridalor.sdk.campaign.Campaign;
import com.pridalor.sdk.f.EventTracker;
import com.pridalor.sdk.videoads.CloseListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

class RedirectResolver extends AsyncTask<Void, Void, String> {
    final PridaLorSdk owner;
    final String url;
    final String userAgent;
    final View anchorView;
    final Campaign campaign;
    final CloseListener listener;
    final String category;
    final String action;
    final String extra1;
    final String extra2;

    RedirectResolver(PridaLorSdk owner, String url, final String userAgent, View anchorView,
                     final Campaign campaign, final CloseListener listener, final String category, final String action, final String extra1, final String extra2){
        this.owner = owner;
        this.url = url;
        this.userAgent = userAgent;
        this.anchorView = anchorView;
        this.campaign = campaign;
        this.listener = listener;
        this.category = category;
        this.action = action;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    protected String doInBackground(Void... av) {
        // The empty string is the result for every failure or non-redirect response, and it makes
        // onPostExecute open the store instead.
        String redirectUrl = "";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URI(url).toURL().openConnection();
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setAllowUserInteraction(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", userAgent);
            conn.setRequestProperty("Accept", "text/html, image/gif, image/jpeg, *; q=.2, */*; q=.2");
            conn.setRequestProperty("Accept-Language", "en-US,en;q=0.8");
            // The Host header is set to a fixed host name rather than taken from url.
            conn.setRequestProperty("Host", "app.appsflyer.com");
            // Redirects must not be followed, or the first hop's Location header would be replaced
            // by the final response.
            conn.setInstanceFollowRedirects(false);
            conn.connect();
            int code = conn.getResponseCode();
            // Only 302 and 300 count as redirects; 301, 303, 307 and every other code leave
            // redirectUrl empty.
            if (code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MULT_CHOICE) {
                // getHeaderField returns null when the header is absent, which the null check in
                // onPostExecute covers.
                redirectUrl = conn.getHeaderField("Location");
                Logger.getInstance().log("info_SDK", "appsflyer Url " + conn.getHeaderField("Location") + " : "+code, Logger.LogLevel.INFO, Logger.LogScope.ALL);
            }
        } catch (URISyntaxException ex) {
            Logger.getInstance().log("info_SDK", "URI Exception apps flyer..." + ex.toString(), Logger.LogLevel.ERROR, Logger.LogScope.LOCAL);
            ex.printStackTrace();
        } catch (IOException ex) {
            Logger.getInstance().log("info_SDK", "IO Exception apps flyer..." + ex.toString(), Logger.LogLevel.ERROR, Logger.LogScope.LOCAL);
            ex.printStackTrace();
        } finally {
            // The connection is disconnected after success and after both caught exceptions.
            if (conn != null)
                conn.disconnect();
        }
        return redirectUrl;
    }

    protected void onPostExecute(String redirectUrl) {
        super.onPostExecute(redirectUrl);
        // With an anchor view, the ad is hidden and the owner's interstitialShown flag is cleared.
        // The dialog is dismissed only for interstitial campaigns.
        if (anchorView != null) {
            anchorView.setVisibility(View.GONE);
            owner.interstitialShown = false;
            if (campaign.getAdType() == Campaign.AdType.InterstitialAd) {
                if (owner.adDialog != null) {
                    owner.adDialog.dismiss();
                }
            }
        }

        if (listener != null) {
            listener.onClose();
        }

        // Click tracking runs only in the Production environment.
        if (SdkConfig.environment == AdEnvironment.Production) {
            EventTracker.trackEvent(8, campaign, category, action, "", "", extra1, extra2);
        }

        // Null or empty means no redirect was resolved, so the owner's openStore is used instead.
        if (redirectUrl != null && !redirectUrl.isEmpty()) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
            owner.context.startActivity(i);
        }else{
            owner.openStore(campaign);
        }
        Logger.getInstance().log("info_SDK", "Request came back from click  ... " + redirectUrl,
                Logger.LogLevel.INFO,
                Logger.LogScope.LOCAL);

    }
}
