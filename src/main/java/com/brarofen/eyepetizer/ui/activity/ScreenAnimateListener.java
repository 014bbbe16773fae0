/*
 * Animator listener for the WebViewActivity's v_screen_animate view. When the animation ends, it
 * clears the view's animation, hides the view and then runs the supplied callback. A repeat only
 * hides the view.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.animation.Animator;
import android.view.View;

import com.brarofen.eyepetizer.ui.click.Action2;

class ScreenAnimateListener implements Animator.AnimatorListener {
    final WebViewActivity activity;
    final Action2 callback;

    ScreenAnimateListener(WebViewActivity webViewActivity, Action2 action2) {
        this.activity = webViewActivity;
        this.callback = action2;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.v_screen_animate.clearAnimation();
        // Hidden as GONE, so the view also stops taking layout space.
        this.activity.v_screen_animate.setVisibility(View.GONE);
        // The callback runs only after the view is already hidden, and only on end, not on cancel
        // or repeat.
        this.callback.execute();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        this.activity.v_screen_animate.clearAnimation();
        this.activity.v_screen_animate.setVisibility(View.GONE);
    }
}
