package com.pridalor.sdk;

import android.support.annotation.Keep;

/**
 * This is the interface class for callbacks for ad life-cycle
 * from the SDK to the publisher
 */
@Keep
public interface PridaLorDelegateInterface {
    /**
    * This callback notifies the publisher whenever
    * interstitial ad Closed
    */
    void didCloseInterstitial(String scene);
    /**
     * This callback notifies the publisher whenever
     * interstitial ad Clicked
     */
    void didClickInterstitial(String scene);
    /**
     * This callback notifies the publisher whenever
     * interstitial ad Displayed
     */
    void didDisplayInterstitial(String scene);
    /**
     * This callback informs the publisher whenever
     * RewardedVideo is loaded from server and is ready for user
     * @see PridaLorSdk#isRewardedReady(String) for checking whether
     * rewarded video add is ready to show
     */
    void rewardedVideoAdLoaded(String scene);
    /**
     * This callback informs the publisher the RewardedVideo failed to load from the server
     */
    void rewardedVideoAdFailed(String scene);
    /**
     * This callback informs the publisher the video ad is shown
     */
    void rewardedVideoAdShown(String scene);
    /**
     * This callback informs the publisher the video ad is successfully completed
     */
    void rewardedVideoAdCompleted(String scene, int reward);
    /**
     * This callback informs the publisher the rewarded video is closed
     */
    void rewardedVideoAdClosed(String scene);
    /**
     * This callback informs the publisher the user clicked the rewarded video ad
     */
    void rewardedVideoAdClicked(String scene);
    /**
     * This callback informs the initialisation status
     */
    void initializedStatus(boolean status);
    /**
     * This callback notifies when there is an error while interacting with PridaLor
     */
    void onError(String msg);
}
