package com.brarofen.eyepetizer.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Collections;

import com.brarofen.eyepetizer.start.BrowseDriver;

/**
 * The detail tests' way in: from the main page, the app's link handler opens a video's detail page.
 */
final class DetailDriver {

    static final String DETAIL = "com.brarofen.eyepetizer.ui.activity.NewDetailActivity";

    private DetailDriver() {
    }

    /**
     * Follows eyepetizer://detail/{id} from the main page. A device reports the page on top in its
     * running tasks (the detail list asks); Robolectric reports none unless told.
     */
    static Activity openDetail(Activity main, long id) throws Exception {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, DETAIL);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://detail/" + id);
        return BrowseDriver.follow(main);
    }
}
