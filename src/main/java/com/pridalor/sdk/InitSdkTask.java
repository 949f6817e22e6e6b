package com.pridalor.sdk;

class InitSdkTask implements Runnable {
    final PridaLorUnityPlugin plugin;

    InitSdkTask(final PridaLorUnityPlugin inner){
        plugin = inner;
    }

    public void run() {
        plugin._sdk.onAdLoadStarted();
        plugin._sdk.destroy();
        plugin._sdk = null;
    }
}
