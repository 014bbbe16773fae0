/*
 * Puts a ResolveSlideConflictsScrollView holding a 1000 px tall view inside a 100 by 200 px
 * FrameLayout. The FrameLayout overrides requestDisallowInterceptTouchEvent to record every value
 * it is given. The test feeds a down and an upward move straight to the scroll view's onTouchEvent
 * and fails if any recorded call passed false.
 */
package com.brarofen.eyepetizercard.widget;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A ResolveSlideConflictsScrollView inside a scrolling parent, its content taller than itself and
 * not yet scrolled: a finger dragging up scrolls the content, so the parent is never let take the
 * gesture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NestedScrollDragTest {

    @Test
    public void anUpwardDragBeforeAnyScrollStaysWithTheScrollView() {
        Context context = RuntimeEnvironment.getApplication();
        List<Boolean> disallowed = new ArrayList<>();
        // The override only records each call and does not forward it, so the list keeps every
        // request in order.
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed.add(disallow);
            }
        };
        ResolveSlideConflictsScrollView scrollView = new ResolveSlideConflictsScrollView(context);
        View content = new View(context);
        // 1000 px of content in a 200 px view leaves 800 px to scroll, and the scroll position
        // starts at 0.
        content.setMinimumHeight(1000);
        scrollView.addView(content);
        parent.addView(scrollView);
        // The views are never attached to a window, so they are measured and laid out by hand to
        // give the scroll view its 200 px height.
        parent.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        parent.layout(0, 0, 100, 200);

        scrollView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 150, 0));
        // The finger moves from 150 to 100, 50 px up in 20 ms, which pulls the content toward its
        // unscrolled lower part.
        scrollView.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 100, 0));
        assertFalse("the parent was let take the drag: " + disallowed, disallowed.contains(false));
    }
}
