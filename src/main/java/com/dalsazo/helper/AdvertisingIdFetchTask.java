package com.dalsazo.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * <p>Independent async task class</p>
 */
class AdvertisingIdFetchTask extends AsyncTask<Void,Void,Void> {

    final Context context;
    final GAIDResponseDelegate delegate;
    final AdvertisingIdGenerator generator;

    /**
     * The task writes its id and status into this generator; fetchAdvertisingId passes a fresh one
     * for each task.
     */
    AdvertisingIdFetchTask(AdvertisingIdGenerator advertisingIdGenerator, Context appContext, GAIDResponseDelegate responseDelegate) {
        generator = advertisingIdGenerator;
        context = appContext;
        delegate = responseDelegate;
    }

    /** Overridden methods start**/
    @Override
    protected Void doInBackground(Void... voids) {

        // Runs on a worker thread, because the Play services lookup blocks.
        return fetchAdvertisingInfo(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread after doInBackground, so the delegate is called there and sees
        // the fields set in the background.
        deliverResult(result);
    }
    /** Overridden methods end**/


    /**
     * @param voids - default property for performing background operations.
     * @return null
     * Reads the advertising id through AdvertisingIdClient and stores the id or an error message with the status in the generator.
     */
    protected Void fetchAdvertisingInfo(Void... voids) {
        try {
            // With a null context nothing is written. Status stays 0, which is not STATUS_SUCCESS,
            // so the delegate gets failure(null).
            if (context != null) {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                try {
                    if (adInfo!=null && adInfo.getId() != null){
                        // On failure, advertisingId carries error text instead of an id; only
                        // status tells the two apart.
                        generator.advertisingId = adInfo.getId();
                        generator.status = generator.STATUS_SUCCESS;
                    } else {
                        generator.advertisingId = "AdInfo value in null";
                        generator.status = generator.STATUS_FAILURE;
                    }
                } catch (NullPointerException exception) {
                    generator.advertisingId = "Null pointer state exception";
                    generator.status = generator.STATUS_FAILURE;
                }
            }
        } catch (IOException exception) {
            // Unrecoverable error connecting to Google Play services
            generator.advertisingId = "The old version of the google play service library doesn't support getting AdvertisingId";
            generator.status = generator.STATUS_FAILURE;
        } catch (GooglePlayServicesNotAvailableException exception) {
            // Google Play services is not available entirely.
            generator.advertisingId = "Google Play services is not available entirely";
            generator.status = generator.STATUS_FAILURE;
        }catch (IllegalStateException exception){
            generator.advertisingId = "Illegal state exception";
            generator.status = generator.STATUS_FAILURE;
        }catch (GooglePlayServicesRepairableException exception){
            generator.advertisingId = "GooglePlayServicesRepairableException ";
            generator.status = generator.STATUS_FAILURE;
        }
        // The outcome travels through the generator's fields, so the task result is always null.
        return null;
    }

    /**
     * @param result by default result parameter kept for delivering the result to caller.
     * @details Called from 'onPostExecute'; passes the stored id or error message to the delegate.
     */
    protected void deliverResult(Void result){
        super.onPostExecute(result);
        // Without a delegate the id is fetched and then dropped.
        if(delegate != null){
            if(generator.status == generator.STATUS_SUCCESS){
                delegate.success(generator.advertisingId);
            } else {
                delegate.failure(generator.advertisingId);
            }
        }
    }
}
