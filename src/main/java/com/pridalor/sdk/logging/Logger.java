package com.pridalor.sdk.logging;

import android.util.Log;

/**
 * The SDK's logger: writes each line to the Android log at its level.
 */
public class Logger {
    public enum LogLevel {
        DEBUG, INFO, WARNING, ERROR
    }

    public enum LogScope {
        LOCAL, SENTRY, ALL
    }

    private static Logger instance;

    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public void log(String tag, String message, LogLevel level, LogScope scope) {
        switch (level) {
            case DEBUG: Log.d(tag, message); break;
            case INFO: Log.i(tag, message); break;
            case WARNING: Log.w(tag, message); break;
            default: Log.e(tag, message);
        }
    }
}
