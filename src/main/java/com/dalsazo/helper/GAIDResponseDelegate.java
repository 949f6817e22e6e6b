package com.dalsazo.helper;

import android.support.annotation.Keep;

/**
 * <p> This interface is the callback for the result of fetching the advertising id of android.
 */
@Keep
public interface GAIDResponseDelegate {
    /**
     * This will return success response of of fetching advertising id of user's device
     * @param result - Which contains Advertisement ID of currently logged account of user
     */
    void success(String result);


    /**
     * This will return failure response of fetching advertising id of user's device
     * @param error - Error in any type
     */
    void failure(String error);
}
