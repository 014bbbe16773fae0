package com.brarofen.eyepetizer.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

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
        openLink(main, id);
        return BrowseDriver.follow(main);
    }

    /** Like openDetail, with the page's controller, to pause and stop the page. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> buildDetail(Activity main, long id) throws Exception {
        openLink(main, id);
        StartDriver.runUntil("the detail page to be opened",
                () -> shadowOf(main).peekNextStartedActivity() != null, 5_000);
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(DETAIL),
                shadowOf(main).getNextStartedActivity()).setup();
    }

    private static void openLink(Activity main, long id) throws Exception {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, DETAIL);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        Class.forName("com.brarofen.eyepetizer.util.DeepLinkHandler")
                .getMethod("openLink", Context.class, String.class)
                .invoke(null, main, "eyepetizer://detail/" + id);
    }
}
