/*
 * Builds a CoordinatorLayout by hand, with an AppBarLayout that uses CustomAppBarLayoutBehavior
 * above a content view that uses ScrollingViewBehavior, and sends touch events straight to the
 * parent. It reads the behavior's offset right after a fast upward drag ends, then puts a second
 * finger down on the content and lets two seconds of main-looper time pass. The test passes only
 * if the offset has not moved in that time.
 */
package com.brarofen.eyepetizercard.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import com.brarofen.eyepetizer.R;

/**
 * An app bar with CustomAppBarLayoutBehavior, flung up by a finger: a new touch below the bar, on
 * the content, stops the fling where it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppBarFlingStopTest {

    @Test
    public void aTouchDownStopsTheFling() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme wrapper builds every widget under the app's AppTheme instead of the bare
        // Activity's theme, and the Material widgets read their attributes from it.
        ContextThemeWrapper context = new ContextThemeWrapper(activity, R.style.AppTheme);
        CoordinatorLayout parent = new CoordinatorLayout(context);
        AppBarLayout bar = new AppBarLayout(context);
        // A 300 px header with SCROLL_FLAG_SCROLL gives the bar a range to move. Without a scroll
        // flag the offset would stay at zero whatever the touches did, and the assertion would
        // pass for nothing.
        AppBarLayout.LayoutParams header = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300);
        header.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(new View(context), header);
        CoordinatorLayout.LayoutParams barParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomAppBarLayoutBehavior behavior = new CustomAppBarLayoutBehavior();
        barParams.setBehavior(behavior);
        parent.addView(bar, barParams);
        CoordinatorLayout.LayoutParams contentParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ScrollingViewBehavior places the content below the 300 px bar, so a touch at y 400 lands
        // on the content and not on the bar.
        contentParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        parent.addView(new View(context), contentParams);
        activity.setContentView(parent);
        // Idling runs the pending layout pass, so the bar and its behavior have sizes and a
        // starting offset before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // A finger drags the bar up by 90 px and lets go at speed, so the bar goes on being flung.
        long t = SystemClock.uptimeMillis();
        // The drag starts at 250, inside the header, and moves 30 px every 10 ms. That is 90 px in
        // 30 ms, about 3000 px per second.
        float[] ys = {250, 220, 190, 160};
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        // The finger lifts at the last position, 40 ms after the down, so the release carries the
        // speed of the moves.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, ys[3], 0));
        // The offset is read before the looper runs again, so it is the bar's position at the
        // moment of release.
        int released = behavior.getTopAndBottomOffset();
        // A fresh uptime makes this down a new gesture, separate from the finished drag.
        long down = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 400, 0));
        // idleFor moves the paused main looper's clock on by two seconds and runs any frames
        // posted in that time. A fling that was not stopped would change the offset here.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(released, behavior.getTopAndBottomOffset());
    }
}
