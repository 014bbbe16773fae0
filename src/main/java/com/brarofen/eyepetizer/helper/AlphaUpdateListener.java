/*
 * Fades five views in together as a value animator runs from 0 to 1000, making them visible on the
 * first frame if they are hidden. On the final frame it drops the hardware layers on all six views
 * and hides the sixth.
 */
package com.brarofen.eyepetizer.helper;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * The sixth view is never faded or made visible here; it is only de-layered and set to GONE once
 * the value reaches 1000.
 */
class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View firstView;
    final View secondView;
    final View thirdView;
    final View fourthView;
    final View fifthView;
    final View sixthView;

    AlphaUpdateListener(View firstView, View secondView, View thirdView, View fourthView, View fifthView, View sixthView) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // The cast assumes the animator was built with ofInt; a float animator would throw
        // ClassCastException here.
        int value = (int) valueAnimator.getAnimatedValue();

        // Maps the 0..1000 range to an alpha of 0..1; for example, 250 gives 0.25.
        float alpha = 1f * value / 1000;
        // Only the first view's visibility is checked, so all five are assumed to share it.
        if (firstView.getVisibility() != View.VISIBLE) {
            firstView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.VISIBLE);
            thirdView.setVisibility(View.VISIBLE);
            fourthView.setVisibility(View.VISIBLE);
            fifthView.setVisibility(View.VISIBLE);
        }
        firstView.setAlpha(alpha);
        secondView.setAlpha(alpha);
        thirdView.setAlpha(alpha);
        fourthView.setAlpha(alpha);
        fifthView.setAlpha(alpha);

        // Only the exact end value triggers cleanup, and an ofInt(0, 1000) animator delivers 1000
        // on its last frame.
        if (value == 1000) {
            sixthView.setLayerType(View.LAYER_TYPE_NONE, null);
            fourthView.setLayerType(View.LAYER_TYPE_NONE, null);
            firstView.setLayerType(View.LAYER_TYPE_NONE, null);
            secondView.setLayerType(View.LAYER_TYPE_NONE, null);
            thirdView.setLayerType(View.LAYER_TYPE_NONE, null);
            fifthView.setLayerType(View.LAYER_TYPE_NONE, null);
            sixthView.setVisibility(View.GONE);
        }
    }
}
