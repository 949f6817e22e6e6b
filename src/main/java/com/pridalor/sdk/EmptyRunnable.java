/*
 * A Runnable whose run does nothing; it only keeps the RunOnUiTask that made it.
 */
package com.pridalor.sdk;

class EmptyRunnable implements Runnable {
    final RunOnUiTask parent;

    EmptyRunnable(final RunOnUiTask parent){
        this.parent = parent;
    }

    public void run() {}

}
