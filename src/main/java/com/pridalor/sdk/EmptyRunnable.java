package com.pridalor.sdk;

class EmptyRunnable implements Runnable {
    final RunOnUiTask parent;

    EmptyRunnable(final RunOnUiTask p){
        parent = p;
    }

    public void run() {}

}
