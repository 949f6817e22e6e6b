package com.dalsazo.helper;

import android.content.Context;

/**
 * <p> Class to handle the advertising id generation get advertising id of android device and other error states.</p>
 * <p> This is Singleton class.</p>
 */
public class AdvertisingIdGenerator{
    private String TAG = "GAIDGenerator";
    /**
     * Holds the id on success or an error message on failure; status says which.
     */
    String advertisingId;
    int STATUS_SUCCESS = 1;
    int STATUS_FAILURE = 2;
    /**
     * Starts at 0, which matches neither constant until a fetch sets it.
     */
    int status;
    private static AdvertisingIdGenerator instance;

    private AdvertisingIdGenerator() { }

    /**
     * The shared instance only starts fetches; each result is kept in a fresh generator.
     */
    public static AdvertisingIdGenerator getInstance() {
        if(instance == null){
            instance = new AdvertisingIdGenerator();
        }
        return instance;
    }


    /***
     * When calling this method you will have to sure child will implement GAID Response where you can get the success response and error too.
     * @param context - context from where you are calling this method activity, activity context etc.
     * @param responseDelegate - delegation of fetching status class or instance
     */
    public void fetchAdvertisingId(Context context, GAIDResponseDelegate responseDelegate){
        // each fetch keeps its id and status apart, so that two fetches can't overwrite each other's result
        new AdvertisingIdFetchTask(new AdvertisingIdGenerator(), context, responseDelegate).execute();
    }
}
