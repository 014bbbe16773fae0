/*
 * A single call passed unchanged to CommonUtils.setStatusBarColorAlpha.
 */
package com.brarofen.eyepetizer.util;

import android.app.Activity;

import androidx.annotation.ColorInt;

/**
 * Status bar colouring.
 */
public class StatusBarUtils {

    public static void setStatusBarColorAlpha(Activity activity, @ColorInt int color, int alpha) {
        CommonUtils.setStatusBarColorAlpha(activity, color, alpha);
    }
}
