package com.brarofen.eyepetizerlive.common.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets a horizontal swipe push the controls of a live screen off to the right (a clean view of
 * the video) and a swipe back bring them in again. The view follows the finger; released past a
 * third of its width it slides all the way, otherwise back to where it was.
 */
public class TCSwipeAnimationController {

    private static final long SLIDE_DURATION = 200;

    private final int touchSlop;
    private View animationView;
    private float downX;
    private float startTranslation;
    private boolean swiping;
    private boolean hidden;

    public TCSwipeAnimationController(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAnimationView(View view) {
        this.animationView = view;
    }

    /**
     * True while the event belongs to a swipe, so the caller does not treat it as a tap.
     */
    public boolean processEvent(MotionEvent event) {
        if (animationView == null) {
            return false;
        }
        int width = animationView.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                startTranslation = animationView.getTranslationX();
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop) {
                    swiping = true;
                }
                if (swiping) {
                    animationView.setTranslationX(Math.max(0, Math.min(width, startTranslation + dx)));
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                float moved = animationView.getTranslationX() - startTranslation;
                if (Math.abs(moved) > width / 3f) {
                    hidden = moved > 0;
                }
                animationView.animate().setDuration(SLIDE_DURATION).translationX(hidden ? width : 0).start();
                return true;
            default:
                return swiping;
        }
    }
}
