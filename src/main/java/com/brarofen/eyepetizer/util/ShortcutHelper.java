/*
 * Asks the launcher to add a home-screen shortcut that opens LandingActivity by broadcasting the
 * INSTALL_SHORTCUT intent. A flag in AppPrefs makes it run at most once, and that flag is set
 * before the brand check, so devices on excluded brands are marked done as well and are never
 * tried again.
 */
package com.brarofen.eyepetizer.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.activity.LandingActivity;

public class ShortcutHelper {

    /**
     * Each entry is matched as a substring of the upper-cased Build.BRAND.
     */
    private static String[] excludedBrands = new String[]{"MI", "MEIZU"};

    public static void createShortcut(Context context) {
        final String ALREADY_CREATE_SHORTCUT = "ALREADY_CREATE_SHORTCUT";
        if (AppPrefs.getBoolean(ALREADY_CREATE_SHORTCUT, false)) {
            return;
        }
        AppPrefs.putBoolean(ALREADY_CREATE_SHORTCUT, true);
        // No shortcut is created on the excluded brands
        for (String brand : excludedBrands) {
            if (Build.BRAND.toUpperCase().contains(brand)) {
                return;
            }
        }
        Intent shortcut = new Intent("android.intent.action.MAIN");
        shortcut.addCategory("android.intent.category.LAUNCHER");
        shortcut.setClass(context, LandingActivity.class);
        shortcut.setType("eyepetizer.intent.action.launch_from_shortcut");
        // The outer broadcast carries the label, the icon resource and the inner launch intent as
        // extras.
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.shortcut_name));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.shortcut_icon));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut);
        // The duplicate extra asks the launcher not to add a second copy when one already exists.
        shortcutIntent.putExtra("duplicate", false);
        context.sendBroadcast(shortcutIntent);
    }

}
