package com.pridalor.sdk;

class ToggleSdkTask implements Runnable {
    final PridaLorUnityPlugin plugin;
    final boolean pause;

    ToggleSdkTask(final PridaLorUnityPlugin inner, boolean pause){
        plugin = inner;
        this.pause = pause;
    }

    public void run() {
        if(pause) {
            plugin._sdk.onPause();
        }else{
            plugin._sdk.onResume();
        }

    }
}
