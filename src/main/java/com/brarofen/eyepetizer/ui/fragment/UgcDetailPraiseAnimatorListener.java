/*
 * Shows the praise icon while the praise animation runs. At start it picks the monkey drawable
 * when AppPrefs.isEventMultipleOfSix is true and the plain one otherwise, then makes the icon
 * visible. On end or cancel it hides the icon with GONE, and repeats change nothing.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.animation.Animator;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.AppPrefs;

class UgcDetailPraiseAnimatorListener implements Animator.AnimatorListener {
    final UgcDetailFragment fragment;

    UgcDetailPraiseAnimatorListener(UgcDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (AppPrefs.isEventMultipleOfSix()) {
            this.fragment.ivPraise.setImageResource(R.drawable.home_like_native_monkey);
        } else {
            this.fragment.ivPraise.setImageResource(R.drawable.home_like_native);
        }
        this.fragment.ivPraise.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.fragment.ivPraise.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.fragment.ivPraise.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
