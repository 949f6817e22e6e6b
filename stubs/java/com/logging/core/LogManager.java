package com.logging.core;

import android.util.Log;

/**
 * Replacement of the logging library's LogManager: writes each message to android.util.Log
 * at the priority of its level.
 */
public class LogManager {
    private static final String TAG = "PridaLor";
    private static LogManager instance;

    public static LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    public void log(String msg, LogSupport.LogLevel level) {
        Log.println(level.priority, TAG, msg);
    }
}
