package com.dalsazo.helper;

import android.app.Activity;
import android.support.annotation.Keep;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * This is Singleton wrapper for AdvertisingIdGenerator 
 * so any library provide support to get value from any activity
 * @description This is wrapper specifically designed for cross platform unity plugin support.
 */
@Keep
public class AdvertisingIDUnityWrapper implements GAIDResponseDelegate {

    private static AdvertisingIDUnityWrapper advertisingIDUnityWrapper;

    private Activity activity;
    private String gameObjectName;

    private AdvertisingIDUnityWrapper() {
    }
    public static AdvertisingIDUnityWrapper getInstance(){
        if(advertisingIDUnityWrapper == null){
            advertisingIDUnityWrapper = new AdvertisingIDUnityWrapper();
        }
        return advertisingIDUnityWrapper;
    }

    /**
     * This method will fetch the advertising id of user's device.
     * The response is sent to Unity as the didGeneratedAdvertisingID or didFailedToGenerateAdvertisingID message.
     * @param activity - Unity Activity Instance
     * @param gameObjectName - Game object name which will receive message of response of advertising id
     */
    public boolean generateAdvertisingId(Activity activity, String gameObjectName){
        this.activity = activity;
        // The name is read only when a result arrives, so a later call sends any still-running
        // fetch's answer to the newer object.
        this.gameObjectName = gameObjectName;
        AdvertisingIdGenerator.getInstance().fetchAdvertisingId(activity, this);
        // Always true. It only means the fetch was started; the outcome comes later as a Unity
        // message.
        return true;
    }

    /**
     * @param result - Which contains Advertisement ID of currently logged account of user
     *
     * Not open to use, This is from interface. Will be called internally when success to get advertising Id.
     */
    @Override
    public void success(String result){
        // The key is the method name Unity calls on the game object, so it must match a method
        // there.
        unitySendMessage("didGeneratedAdvertisingID", result);
    }

    /**
     * @param error - Error in any type
     *
     * Not open to use, This is from interface. Will be called internally due to failure of fetching advertising Id.
     */
    @Override
    public void failure(String error){
        unitySendMessage("didFailedToGenerateAdvertisingID", error);
    }

    private void unitySendMessage(String key, String value){
        // If a null name was passed, the result is dropped and only logged.
        if (gameObjectName != null) {  
            try{
                UnityPlayer.UnitySendMessage(gameObjectName, key, value);
            }catch (Exception e){  
                Log.e("AdvertisingWrapper", "UP: faild to send Unity message");  
            }
        } else {  
            Log.e("AdvertisingWrapper", "UP: gameObjectName is not set");  
        }
    }
}
