/*
 * Base for short-lived banners laid over an activity's content view. show builds the view through
 * createView, attaches it, animates it in and schedules hide two seconds later. hide animates the
 * view out, and RemoveViewOnEndListener then detaches it. Subclasses only supply the view, and
 * returning null cancels the whole show. The view and activity fields are shared with the end
 * listener, which uses them to remove the view.
 */
package com.brarofen.eyepetizercard.widget.tip;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;

abstract class AnimatedTip {
    View view;
    protected Activity activity;

    /**
     * Adds a view, so it must be called on the main thread. hide uses the view set here, so it
     * relies on an earlier show that produced one.
     */
    public void show(Activity activity) {
        this.activity = activity;
        if (activity == null) return;
        view = createView();
        if (view == null) return;
        ((ViewGroup) activity.getWindow().findViewById(android.R.id.content)).addView(view);
        // Posted so the view has been measured and getHeight returns its real height.
        view.post(() -> {
            float baseOffset = getBaseOffset();
            boolean upIn = true;
            float fromY;
            float toY;
            float fromA;
            float toA;
            if (upIn) {
                // If 58 dp is 150 px and the view is 60 px tall, translationY runs from -210 to
                // 210, so the tip drops in from above the top while fading in.
                fromY = -(baseOffset + view.getHeight());
                toY = baseOffset + view.getHeight();
                fromA = 0;
                toA = 1;
            } else {
                fromY = baseOffset + view.getHeight();
                toY = -(baseOffset + view.getHeight());
                fromA = 1;
                toA = 0;
            }
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", fromA, toA);
            ObjectAnimator trans = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
            AnimatorSet set = new AnimatorSet();
            // OvershootInterpolator makes the tip pass its end point slightly and then settle
            // back.
            set.setInterpolator(new OvershootInterpolator());
            set.setDuration(300);
            set.playTogether(alpha, trans);
            set.addListener(new RemoveViewOnEndListener(AnimatedTip.this, true));
            set.start();
        });
        // The delay is counted from show, not from the end of the entry animation.
        ThreadHelper.postToMainDelayed(this::hide, 2000);
    }

    protected float getBaseOffset() {
        // 58 dp converted to pixels for the current screen density.
        return ManagerUtils.dpToPxFloat(58);
    }

    public void hide() {
        view.post(() -> {
            float baseOffset = getBaseOffset();
            boolean upIn = false;
            float fromY;
            float toY;
            float fromA;
            float toA;
            if (upIn) {
                fromY = -(baseOffset + view.getHeight());
                toY = baseOffset + view.getHeight();
                fromA = 0;
                toA = 1;
            } else {
                // Exit reverses entry: in the earlier example it goes from 210 to -210 while alpha
                // goes from 1 to 0, and the listener removes the view when it ends.
                fromY = baseOffset + view.getHeight();
                toY = -(baseOffset + view.getHeight());
                fromA = 1;
                toA = 0;
            }
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", fromA, toA);
            ObjectAnimator trans = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new OvershootInterpolator());
            set.setDuration(300);
            set.playTogether(alpha, trans);
            set.addListener(new RemoveViewOnEndListener(AnimatedTip.this, false));
            set.start();
        });
    }

    /**
     * Called by show after activity is set, so implementations may use activity as a Context.
     * Return null to show nothing.
     */
    protected abstract View createView();
}
