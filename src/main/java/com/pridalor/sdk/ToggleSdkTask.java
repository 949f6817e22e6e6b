/*
 * Runnable that forwards a lifecycle change to the plugin's SDK: onPause when built with pause
 * true, otherwise onResume.
 */
package com.pridalor.sdk;

class ToggleSdkTask implements Runnable {
    final PridaLorUnityPlugin plugin;
    final boolean pause;

    ToggleSdkTask(final PridaLorUnityPlugin plugin, boolean pause){
        this.plugin = plugin;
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
