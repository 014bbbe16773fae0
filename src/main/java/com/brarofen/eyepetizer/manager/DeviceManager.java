/*
 * Converts dp to pixels and reads the screen width and height from the given context's display
 * metrics. dpToPx and vibrate pass their arguments on to ManagerUtils.
 */
package com.brarofen.eyepetizer.manager;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics and vibration for the live pages.
 */
public class DeviceManager {

    /**
     * dp to whole pixels, rounded: 10 dp at density 2.75 gives 28.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Needs no Context and returns a float, unlike dip2px.
     */
    public static float dpToPx(float dp) {
        return ManagerUtils.dpToPxFloat(dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * followSetting is passed on unchanged; ManagerUtils decides what it does.
     */
    public static void vibrate(Context context, long durationMillis, boolean followSetting) {
        ManagerUtils.vibrate(context, durationMillis, followSetting);
    }
}
