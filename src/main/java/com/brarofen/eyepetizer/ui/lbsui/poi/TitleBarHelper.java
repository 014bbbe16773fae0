package com.brarofen.eyepetizer.ui.lbsui.poi;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * The album screens draw under a transparent status bar, so their title bar is pushed below it.
 */
public class TitleBarHelper {

    private TitleBarHelper() {
    }

    /**
     * Adds the status bar height to the view's top padding; a missing view is left alone.
     */
    public static void adjustForStatusBar(View titleBar, Activity activity) {
        if (titleBar == null) {
            return;
        }
        titleBar.setPadding(titleBar.getPaddingLeft(),
                titleBar.getPaddingTop() + ImmersionBar.getStatusBarHeight(activity),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
