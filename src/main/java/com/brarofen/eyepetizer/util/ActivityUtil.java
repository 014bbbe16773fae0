package com.brarofen.eyepetizer.util;

import android.app.Activity;
import android.view.ViewParent;

/**
 * Activity-level view checks.
 */
public class ActivityUtil {

    /**
     * True when pager sits inside another ViewPager of the activity's window, whose own page
     * changes already pause and resume it.
     */
    public static boolean isPagerInActivity(Activity activity, ViewParent pager) {
        return UiUtils.isInViewPager(activity, pager);
    }
}
