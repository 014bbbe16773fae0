/*
 * AppBarLayout behaviour that stops an ongoing fling as soon as a new touch begins. On each
 * ACTION_DOWN it reaches the scroller the parent behaviour flings with and aborts its animation.
 * It then leaves interception to the standard behaviour. The two constructors let it be created in
 * code or from layout XML.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomAppBarLayoutBehavior extends AppBarLayout.Behavior {


    public CustomAppBarLayoutBehavior() {
    }

    public CustomAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        AppBarLayout abl = child;
        // Only the first event of a new gesture stops the fling; move and up events pass straight
        // through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Field OverScrollerField;
            Object scroller = null;
            try {
                // scroller is read by reflection from HeaderBehavior, two classes above
                // AppBarLayout.Behavior. If that field is absent, this throws and the fling keeps
                // running.
                OverScrollerField = AppBarLayout.Behavior.class.getSuperclass().getSuperclass().getDeclaredField("scroller");
                OverScrollerField.setAccessible(true);
                scroller = OverScrollerField.get(this);
            } catch (Exception e) {
                // Failures are printed and swallowed, so touch handling carries on normally.
                e.printStackTrace();
            }
            // The instanceof test also rejects null, so an unexpected field type is ignored.
            if (scroller != null && scroller instanceof OverScroller) {
                ((OverScroller)scroller).abortAnimation();
            }
        }
        // Always defers to the parent, so the abort never changes what this method returns.
        return super.onInterceptTouchEvent(parent, abl, ev);
    }
}
