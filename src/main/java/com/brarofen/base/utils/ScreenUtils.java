package com.brarofen.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Orientation, full screen and navigation bar helpers for an activity's window.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static void setActivityPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Landscape either way round, following the sensor.
     */
    public static void setActivitySensorLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * Hides the status bar of the activity's window.
     */
    public static void requestFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean isActivityPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Whether the system is configured to show a navigation bar at all (the framework's
     * config_showNavigationBar).
     */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * Whether the navigation bar takes screen space right now: the real display is larger than the
     * area left for the app.
     */
    public static boolean hasRealNavigationBar(Activity activity) {
        return getVirtualBarHeigh(activity) > 0;
    }

    /**
     * Pixels of the display not given to the app window along its long side, which is the
     * navigation bar; 0 when it is hidden or absent.
     */
    public static int getVirtualBarHeigh(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        if (isActivityPortrait(activity)) {
            return Math.max(0, real.heightPixels - usable.heightPixels);
        }
        return Math.max(0, real.widthPixels - usable.widthPixels);
    }
}
