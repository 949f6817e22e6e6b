package com.pridalor.sdk;

class ToggleSdkTask implements Runnable {
    final PridaLorUnityPlugin plugin;
    final boolean enable;

    ToggleSdkTask(final PridaLorUnityPlugin inner, boolean init){
        plugin = inner;
        enable = init;
    }

    public void run() {
        if(enable) {
            plugin._sdk.onAdDismissed();
        }else{
            plugin._sdk.onAdReady();
        }

    }
}
