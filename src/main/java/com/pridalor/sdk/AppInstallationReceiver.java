package com.pridalor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridalor.sdk.database.SdkModuleRegistrar;
import com.database.core.ContextHolder;
import com.logging.core.LogManager;
import com.logging.core.LogSupport;

import java.util.ArrayList;

public class AppInstallationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            String packageName = intent.getData().getEncodedSchemeSpecificPart();
            handlePackageAdded(context,packageName);
            LogManager.getInstance().log("AppInstallationReceiver "+packageName, LogSupport.LogLevel.DEBUG);
        }
    }

    public void handlePackageAdded(Context context, String packageName){
        openDatabase(context);
        StatsRecorder.getInstance().record(packageName);
    }

    public void openDatabase(Context context){

        LogManager.getInstance().log("Entering openDb ",LogSupport.LogLevel.DEBUG);

        if (!SdkModuleRegistrar.isRegistered()) {
            // Context used by the database layer
            ContextHolder.context = context;

            ArrayList<Class> dbModelClasses = new ArrayList<>();
            dbModelClasses.add(StatsUploader.Payload.class);
            dbModelClasses.add(StatsRecorder.Record.class);
            PridaLorSdk.getInstance();
            SdkModuleRegistrar.register(context,
                    "pridalor",
                    2,
                    dbModelClasses);
            LogManager.getInstance().log("DatabaseManager Initialized ",LogSupport.LogLevel.DEBUG);
        }else{
            LogManager.getInstance().log("Exiting openDb ",LogSupport.LogLevel.DEBUG);
        }
    }
}
