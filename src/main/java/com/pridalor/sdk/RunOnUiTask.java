/*
 * Runnable that, when run, posts a no-op EmptyRunnable onto the UI thread of the plugin's
 * activity.
 */
package com.pridalor.sdk;

class RunOnUiTask implements Runnable {
    final PridaLorUnityPlugin plugin;

    RunOnUiTask(final PridaLorUnityPlugin plugin){
        this.plugin = plugin;
    }

    public void run() {
        plugin._activity.runOnUiThread(new EmptyRunnable(this));
    }


}
