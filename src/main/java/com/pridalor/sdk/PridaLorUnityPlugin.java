package com.pridalor.sdk;

import android.app.Activity;
import android.support.annotation.Keep;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity Bridge for our Unity SDK
 */
@Keep
public class PridaLorUnityPlugin {

    private static PridaLorUnityPlugin _instance;
    public Activity _activity;
    PridaLorSdk _sdk;

    boolean isAbleToShowInterstitial = false;

    private final String TAG = "PridaLorUnityPlugin";

    private volatile boolean isPridaLorInitialized = false;

    private String gameObjectName = "";
    private PridaLorDelegateInterface _delegate = new UnityMessageDelegate();

    private static final String EVENT_TOKEN_SIMPLE = "mluoqn";

    /**
     * For simplicity in sending android-side events to Unity platform we use Unity pattern.
     * Basically we use `UnitySendMessage` method to send the messages to Unity side.
     *
     * This is the PridaLorDelegateInterface implementation in terms of android side interface
     * of our SDK. This implementation simply converts them each into a `UnitySendMessage` call.
     */
    private class UnityMessageDelegate implements PridaLorDelegateInterface {
        @Override
        public void didCloseInterstitial(String scene) {
            _instance.unitySendMessage("didCloseInterstitialEvent", scene);
        }

        @Override
        public void didClickInterstitial(String scene) {
            _instance.unitySendMessage("didClickInterstitialEvent", scene);
        }

        @Override
        public void didDisplayInterstitial(String scene) {
            _instance.unitySendMessage("didDisplayInterstitialEvent", scene);
        }

        @Override
        public void onError(String msg) {
            _instance.unitySendMessage("onPridaLorErrorEvent", msg);
        }

        @Override
        public void rewardedVideoAdLoaded(String scene) {
            _instance.unitySendMessage("didSucceedToLoadRewardedVideoEvent", scene);
        }

        @Override
        public void rewardedVideoAdFailed(String scene) {
            _instance.unitySendMessage("didFailToLoadRewardedVideoEvent", scene);
        }

        @Override
        public void rewardedVideoAdShown(String scene) {
            _instance.unitySendMessage("didDisplayRewardedVideoEvent", scene);
        }

        @Override
        public void rewardedVideoAdCompleted(String scene, int reward) {
            JSONObject obj = new JSONObject();

            try {
                obj.put("scene", scene);
                obj.put("reward", reward);
            }
            catch (JSONException e) {
                Log.d("sdk", "rewarded video ", e);
            }

            _instance.unitySendMessage("didCompleteRewardedVideoEvent", obj.toString());
        }

        @Override
        public void rewardedVideoAdClosed(String scene) {
            _instance.unitySendMessage("didCloseRewardedVideoEvent", scene);
        }

        @Override
        public void rewardedVideoAdClicked(String scene) {
            _instance.unitySendMessage("didClickRewardedVideoEvent", scene);
        }

        @Override
        public void initializedStatus(boolean status) {
            _instance.unitySendMessage("didInitializeEvent", status ? "true" : "false");
        }
    }

    /** Private constructor prevents instantiation from other classes */
    private PridaLorUnityPlugin()
    {
    }

    public static PridaLorUnityPlugin instance() {
        if (_instance == null) {
            _instance = new PridaLorUnityPlugin();
        }
        return _instance;
    }

    /* link with Unity GameObject (like using "CrossSceneReference" )
    * and passing PridaLor events to Unity receivers
     */
    private void unitySendMessage(String methodName, String message) {
        if (gameObjectName != null) {
            try {
                UnityPlayer.UnitySendMessage(gameObjectName, methodName, message);
            }
            catch (Exception ex) {
                Log.e("PridaLor", "UP: faild to send Unity message");
            }
        } else {
            Log.e("PridaLor", "UP: gameObjectName is not set");
        }
    }

    public void sendStatsOnPause(String value){
        if(isPridaLorInitialized) {
            _sdk.sendStatsOnPause(value);
        }
    }

    public void init(String appKey, String appId, Activity activity, String unityGameObjectName, int adType, boolean userConsent) {
        if (_sdk == null) {
            PridaLorSdk sdk = new PridaLorSdk();

            boolean initialized = sdk.initialize(activity, appKey, appId, _delegate, adType, userConsent);
            if (initialized) {
                _sdk = sdk;
                _activity = activity;
                gameObjectName = unityGameObjectName;
                isPridaLorInitialized = true;
            } else {
                _sdk = null;
                _activity = null;
                gameObjectName = null;
            }
        }
    }
    
    public void dumpSDKData(){
        if (_sdk != null){
            _sdk.clearCaches();
        }
    }

    public void skipableVideo(boolean flag) {
        if (_sdk != null) {
            _sdk.setSkippableVideo(flag);
        }
    }

    public boolean showInterstitial(int sceneId) {
        if (!isPridaLorInitialized) {
            isAbleToShowInterstitial = false;
        }
        else {
            return _sdk.showInterstitial(sceneId + "", _activity);
        }
        return false;
    }

    public boolean isInterstitialLoaded(int sceneId) {
        if (!isPridaLorInitialized) {
            return false;
        }
        else {
            return _sdk.isInterstitialReady(sceneId + "");
        }
    }

    /** Request for a rewarded video. */
    public void requestRewardedVideo(int sceneId) {
        _sdk.requestRewardedVideo(sceneId + "");
    }

    /** Displays the rewarded video for {@code sceneId}. */
    public boolean showRewardedVideo(int sceneId) {
        return _sdk.showRewardedVideo(sceneId + "", _activity);
    }

    /** Return true if video is available for showing. */
    public boolean isRewardedVideoAvailable(int sceneId) {
        return _sdk.isRewardedReady(sceneId + "");
    }

    public void pause(boolean pause) {
        if (isPridaLorInitialized) {
            Runnable task = new ToggleSdkTask(this, pause);
            _activity.runOnUiThread(task);
        }
    }

    /** Destroy the view. */
    public void destroy() {
        if (isPridaLorInitialized) {
            Runnable task = new DestroySdkTask(this);
            _activity.runOnUiThread(task);
            isPridaLorInitialized = false;
        }
    }

    /** Runs the back press handling on a worker thread and waits for it. Returns true only if the wait was interrupted. */
    public boolean onBackPressed() {
        if (!isPridaLorInitialized) {
            return false;
        }
        else {
            AtomicBoolean onBackPressedHandled = new AtomicBoolean();
            Runnable onBackPressedTask = new RunOnUiTask(this);
            Thread onBackPressedThread = new Thread(onBackPressedTask);
            onBackPressedThread.start();

            try {
                onBackPressedThread.join();
            }
            catch (InterruptedException e) {
                onBackPressedHandled.set(true);
                e.printStackTrace();
            }

            return onBackPressedHandled.get();
        }
    }
}
