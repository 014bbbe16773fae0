/*
 * Gates both touch paths of the pager on one flag: while it is false, touches are neither
 * intercepted nor consumed, so the pages handle them alone.
 */
package com.brarofen.eyepetizerlive.audience;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setCanScroll(false)); taps still reach its pages.
 */
public class ClickViewPager extends ViewPager {

    /**
     * Read on each touch event, so a change applies from the next event.
     */
    protected boolean mCanScroll = true;

    public ClickViewPager(Context context) {
        super(context);
    }

    public ClickViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here lets the event go back to the parent instead of dragging pages.
        return mCanScroll && super.onTouchEvent(ev);
    }
}
