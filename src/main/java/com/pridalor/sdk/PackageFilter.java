package com.pridalor.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells which promoted apps are already on the device.
 */
class PackageFilter {
    static boolean isInstalled(String packageId, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageId, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
