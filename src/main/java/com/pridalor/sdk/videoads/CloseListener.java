/*
 * Single close callback; VideoActivity implements it by calling finishAd.
 */
package com.pridalor.sdk.videoads;

public interface CloseListener
{
    void onClose();
}
