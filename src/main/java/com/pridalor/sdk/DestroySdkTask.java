package com.pridalor.sdk;

class DestroySdkTask implements Runnable {
    final PridaLorUnityPlugin plugin;

    DestroySdkTask(final PridaLorUnityPlugin plugin){
        this.plugin = plugin;
    }

    public void run() {
        plugin._sdk.onStop();
        plugin._sdk.onDestroy();
        plugin._sdk = null;
    }
}
