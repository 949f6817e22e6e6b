package com.dalsazo.helper;

import android.content.Context;
import android.support.annotation.Keep;

/**
 * This is Singleton wrapper for AdvertisingIdGenerator 
 * so any library provide support to get value from any activity
 */
@Keep
public class AdvertisingIDAndroidWrapper{

    private static AdvertisingIDAndroidWrapper advertisingIDAndroidWrapper;

    private Context context;

    GAIDResponseDelegate gaidResponseDelegate;

    private AdvertisingIDAndroidWrapper() {
    }
    public static AdvertisingIDAndroidWrapper getInstance(){
        if(advertisingIDAndroidWrapper == null){
            advertisingIDAndroidWrapper = new AdvertisingIDAndroidWrapper();
        }
        return advertisingIDAndroidWrapper;
    }
    /**
     *
     * @param context
     * @param gaidResponseDelegate - GAIDResponseDelegate interface
     */
    public void generateAdvertisingId(Context context, GAIDResponseDelegate gaidResponseDelegate){
        // The context and delegate are stored on the shared instance, so each call replaces those
        // kept by the previous one.
        this.context = context;
        this.gaidResponseDelegate = gaidResponseDelegate;
        // The caller's delegate gets the result directly, on the main thread, once the background
        // fetch ends.
        AdvertisingIdGenerator.getInstance().fetchAdvertisingId(context, gaidResponseDelegate);
    }
}
