/*
 * Plays a press animation on a bound view. A touch delegate watches the gesture. If the finger
 * stays within touch slop for 100 ms, it starts showAnimation and marks the view pressed. Moving
 * past the slop cancels that pending start, and up or cancel plays hideAnimation if the view was
 * pressed. Clicks on the target go to the listener with the owner view as argument. One helper
 * holds one targetView, so a second bind retargets it.
 */
package com.brarofen.eyepetizer.fragment;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;

public class TouchFeedbackHelper {

    private View targetView;
    private float downY;
    private Animation hideAnimation;
    private Animation showAnimation;
    private int touchSlop;
    private boolean pressed = false;
    /**
     * Runs 100 ms after touch down. It cancels hideAnimation, starts showAnimation, and sets
     * pressed so that up or cancel knows to reverse it.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (hideAnimation != null && targetView != null) {
                hideAnimation.cancel();
                targetView.startAnimation(showAnimation);
                pressed = true;
            }
        }
    };

    /**
     * Loads the scaled slop and both animations from the application instance, so that instance
     * must already exist.
     */
    public TouchFeedbackHelper() {
        EyepetizerApplication app = EyepetizerApplication.getInstance();
        ViewConfiguration viewConfiguration = ViewConfiguration.get(app);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        hideAnimation = AnimationUtils.loadAnimation(app, R.anim.scale_out);
        showAnimation = AnimationUtils.loadAnimation(app, R.anim.scale_in);
    }

    private class ExpandTouchDelegate extends TouchDelegate {

        public ExpandTouchDelegate(Rect bounds, View delegateView) {
            super(bounds, delegateView);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw Y is in screen coordinates, so the slop check is not affected by the
                    // view's own scale animation.
                    downY = event.getRawY();
                    targetView.postDelayed(hideRunnable, 100);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float delta = Math.abs(event.getRawY() - downY);
                    // Only vertical distance counts. With a slop of 8, a move of 8.4 rounds to 8
                    // and keeps the pending press, while 8.6 rounds to 9 and cancels it.
                    if (Math.round(delta) > touchSlop) {
                        targetView.removeCallbacks(hideRunnable);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // If the finger lifts within 100 ms, the press animation never starts and
                    // there is nothing to reverse.
                    targetView.removeCallbacks(hideRunnable);
                    if (pressed) {
                        resetExpanded();
                    }
                    break;
            }
            return false;
        }
    }

    private void resetExpanded() {
        showAnimation.cancel();
        targetView.startAnimation(hideAnimation);
        pressed = false;
    }

    /**
     * The listener receives owner, not the tapped view, and must be non-null when a click happens.
     */
    public void bind(final View owner, View targetView, final View.OnClickListener listener) {
        this.targetView = targetView;
        // observes touches to play the press animation without consuming them
        targetView.setTouchDelegate(new ExpandTouchDelegate(new Rect(), targetView));
        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(owner);
            }
        });
    }
}
