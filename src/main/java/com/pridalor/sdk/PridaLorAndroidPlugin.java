package com.pridalor.sdk;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;

import com.pridalor.sdk.logging.Logger;
import com.dalsazo.helper.AdvertisingIDAndroidWrapper;
import com.dalsazo.helper.GAIDResponseDelegate;
import com.guardanis.imageloader.BaseRequest;
import com.guardanis.imageloader.ImageRequest;
import com.guardanis.imageloader.VideoRequest;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Android bridge for the SDK
 */
@Keep
public class PridaLorAndroidPlugin implements PridaLorDelegateInterface, GAIDResponseDelegate {

    private static PridaLorAndroidPlugin _instance;
    public Activity _activity;
    private PridaLorSdk _sdk;
    private String appKey;
    private PridaLorDelegateInterface delegateInterface;
    private static final String TAG = "PridaLorUnityPlugin";
    private boolean isInitialized;
    private Queue<BaseRequest> baseRequests = new LinkedList<>();
    private boolean userConsent;

    String deviceID;

    /** Private constructor prevents instantiation from other classes */
    private PridaLorAndroidPlugin(Activity activity, String appKey, PridaLorDelegateInterface delegateInterface, Boolean userConsent)
    {

        _activity = activity;
        if(_sdk == null) {
            this.userConsent = userConsent;
            _sdk = new PridaLorSdk();
            this.appKey = appKey;
            this.delegateInterface = delegateInterface;
            this.deviceID = "70a1e7fa4390ecae3da0cb358c2cea92";
            AdvertisingIDAndroidWrapper.getInstance().generateAdvertisingId(activity, this);
        } else {
            Log.e("PridaLor","SDK AI");
        }
    }

    public static PridaLorAndroidPlugin instance(Activity activity, String appKey, PridaLorDelegateInterface delegateInterface, Boolean userConsent) {
        if (_instance == null) {
            _instance = new PridaLorAndroidPlugin(activity, appKey, delegateInterface, userConsent);
        } else {
            _instance._activity = activity;
        }
        return _instance;
    }

    public void dumpSDKData(){
        if (_sdk != null){
            _sdk.clearCaches();
        }
    }

    public void showInterstitial(String scene) {
        _sdk.showInterstitial(scene, _activity);
    }

    public void requestRewardedVideoAd(String sceneName) {
        _sdk.requestRewardedVideo(sceneName);
    }

    public void showRewardedVideoAd(String sceneName) {
        _sdk.showRewardedVideo(sceneName, _activity);
    }

    public void onStart() {
        _sdk.onStart();
    }

    public void onStop() {
        _sdk.onStop();
    }

    public void onResume() {
        _sdk.onResume();
    }

    public void onPause() {
        _sdk.onPause();
    }

    public void onDestroy() {
        _sdk.onDestroy();
    }

    public void onBackPressed() {
        _sdk.onBackPressed();
    }

    public Activity getActivity() {
        return _activity;
    }

    public void sendStatsOnPause(String value){
        if(_sdk != null && isInitialized) {
            _sdk.sendStatsOnPause(this.deviceID);
        }
    }

    public void submitDownloadRequests(Context context){

        VideoRequest vrequest1 = new VideoRequest(context);
        vrequest1.setTargetUrl("https://raw.githubusercontent.com/danikula/AndroidVideoCache/master/files/orange1.mp4");
        vrequest1.setSuccessCallback(new VideoDownloadedCallback(this));
        vrequest1.setErrorCallback(new VideoFailureLoggerA(this));
        vrequest1.execute();

        VideoRequest vrequest5 = new VideoRequest(context);
        vrequest5.setTargetUrl("https://raw.githubusercontent.com/danikula/AndroidVideoCache/master/files/orange1.mp4");
        vrequest5.setSuccessCallback(new VideoDownloadLoggerA(this));
        vrequest5.setErrorCallback(new VideoFailureLoggerB(this));
        vrequest5.execute();

        VideoRequest vrequest10 = new VideoRequest(context);
        vrequest10.setTargetUrl("https://raw.githubusercontent.com/danikula/AndroidVideoCache/master/files/orange2.mp4");
        vrequest10.setSuccessCallback(new VideoDownloadLoggerB(this));
        vrequest10.setErrorCallback(new VideoFailureLoggerC(this));
        vrequest10.execute();

        ImageRequest irequest1 = new ImageRequest<>(context);
        irequest1.setTargetUrl("https://cdn.adserver.example/images/2408/7134/9_16_image.png");
        irequest1.setRequiredImageWidth(300);
        irequest1.setSuccessCallback(new ImageSuccessLoggerA(this));
        irequest1.setErrorCallback(new ImageFailureLoggerB(this));
        irequest1.execute();

        ImageRequest irequest2 = new ImageRequest<>(context);
        irequest2.setTargetUrl("https://images2.alphacoders.com/689/thumb-1920-689233.jpg");
        irequest2.setRequiredImageWidth(300);
        irequest2.setSuccessCallback(new ImageSuccessLoggerB(this));
        irequest2.setErrorCallback(new ImageFailureLoggerA(this));
        irequest2.execute();

        baseRequests.add(irequest1);
        baseRequests.add(irequest2);

        baseRequests.add(vrequest1);
        baseRequests.add(vrequest5);
        baseRequests.add(vrequest10);

    }

    public void cancelDownloadRequest(Context context){
        BaseRequest rem = baseRequests.remove();
        Log.d("testDel","Status delete : "+rem.cancelDownloading() + " : "+rem.getTargetUrl());
    }

    @Override
    public void success(String gaid) {
        this.deviceID = gaid;
        _sdk.initialize(_activity, appKey, this.deviceID, this, 0, userConsent);

        Logger.getInstance().log("info_GAID", "Successfully generated GAID "+gaid, Logger.LogLevel.INFO, Logger.LogScope.ALL);

    }

    @Override
    public void failure(String message) {
        _sdk.initialize(_activity, appKey, this.deviceID, this, 1, userConsent);

        Logger.getInstance().log("info_GAID", "Failed to generate GAID "+message, Logger.LogLevel.ERROR, Logger.LogScope.ALL);

    }

    @Override
    public void didCloseInterstitial(String scene) {
        if (delegateInterface != null)
        delegateInterface.didCloseInterstitial(scene);
    }

    @Override
    public void didClickInterstitial(String scene) {
        if (delegateInterface != null)
        delegateInterface.didClickInterstitial(scene);
    }

    @Override
    public void didDisplayInterstitial(String scene) {
        if (delegateInterface != null)
        delegateInterface.didDisplayInterstitial(scene);
    }

    @Override
    public void rewardedVideoAdLoaded(String scene) {
        if (delegateInterface != null)
        delegateInterface.rewardedVideoAdLoaded(scene);
    }

    @Override
    public void rewardedVideoAdFailed(String scene) {
        if (delegateInterface != null)
        delegateInterface.rewardedVideoAdFailed(scene);
    }

    @Override
    public void rewardedVideoAdShown(String scene) {
        if (delegateInterface != null)
        delegateInterface.rewardedVideoAdShown(scene);
    }

    @Override
    public void rewardedVideoAdCompleted(String scene, int reward) {
        if (delegateInterface != null)
        delegateInterface.rewardedVideoAdCompleted(scene, reward);
    }

    @Override
    public void rewardedVideoAdClosed(String scene) {
        if (delegateInterface != null)
        delegateInterface.rewardedVideoAdClosed(scene);
    }

    @Override
    public void rewardedVideoAdClicked(String scene) {
        if (delegateInterface != null)
        delegateInterface.rewardedVideoAdClicked(scene);
    }

    @Override
    public void initializedStatus(boolean isInitialized) {
        this.isInitialized = isInitialized;
        if (delegateInterface != null)
        delegateInterface.initializedStatus(isInitialized);
    }

    @Override
    public void onError(String error) {
        if (delegateInterface != null)
            delegateInterface.onError(error);
    }
}
