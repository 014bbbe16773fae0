/*
 * Animator listener for the home page splash animation: on end it hides the activity's
 * splashAnimation view and, when a settings flag allows, runs the Action2 it was built with;
 * repeats only hide the view.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.animation.Animator;
import android.view.View;

import com.brarofen.eyepetizer.model.SettingsHolder;
import com.brarofen.eyepetizer.ui.click.Action2;

class HomePageAnimatorListener2 implements Animator.AnimatorListener {
    final Action2 callback;
    final HomePageActivity activity;

    HomePageAnimatorListener2(HomePageActivity homePageActivity, Action2 action2) {
        this.activity = homePageActivity;
        this.callback = action2;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The splash view is hidden both on end and on each repeat.
        this.activity.splashAnimation.clearAnimation();
        this.activity.splashAnimation.setVisibility(View.GONE);
        // The follow-up action runs only from onAnimationEnd, never on repeat, and only while
        // SettingsHolder's enabled flag is true; otherwise the splash just disappears.
        if (SettingsHolder.getInstance().enabled) {
            this.callback.execute();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        this.activity.splashAnimation.clearAnimation();
        this.activity.splashAnimation.setVisibility(View.GONE);
    }
}
