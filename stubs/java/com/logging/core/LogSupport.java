package com.logging.core;

import android.util.Log;

/**
 * Replacement of the logging library's levels: only the level the SDK uses,
 * each with the android.util.Log priority it is written at.
 */
public class LogSupport {
    public enum LogLevel {
        DEBUG(Log.DEBUG);

        final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }
}
