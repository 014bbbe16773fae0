/*
 * Checks whether a package is installed by asking the package manager for it and taking
 * NameNotFoundException to mean it is absent.
 */
package com.brarofen.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    private AppUtils() {
    }

    /**
     * Whether a package with this name is installed for the current user.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or a null or empty name gives false without a lookup.
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // Flags 0 ask for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
