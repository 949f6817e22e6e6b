package com.database.core;

import android.content.Context;

/**
 * Replacement of the database library's context holder: keeps the context the
 * database layer opens its database with (set by AppInstallationReceiver.openDatabase).
 */
public class ContextHolder {
    public static Context context;
}
