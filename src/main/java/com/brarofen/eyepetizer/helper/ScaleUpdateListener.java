/*
 * Moves and scales a view as a value animator runs from 0 to 1000, from the source element's size
 * and position toward a destination height. Scaling is anchored at the view's top center.
 */
package com.brarofen.eyepetizer.helper;

import android.animation.ValueAnimator;
import android.view.View;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final int height;
    final float sourceHeight;
    final float startY;
    final int[] screenLocation;
    final View targetView;

    ScaleUpdateListener(int height, float sourceHeight, float startY, int[] screenLocation, View targetView) {
        this.height = height;
        this.sourceHeight = sourceHeight;
        this.startY = startY;
        this.screenLocation = screenLocation;
        this.targetView = targetView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        int value = (int) valueAnimator.getAnimatedValue();

        // The scale runs linearly from 1 at value 0 to height/sourceHeight at 1000; with height
        // 200 and sourceHeight 100, value 500 gives 1.5.
        float ratio = (height * 1.0f / sourceHeight - 1f) * value / 1000 + 1;
        float targetY = sourceHeight / 2 + (startY - screenLocation[1]);
        // At value 0, finalY is startY minus the view's screen y, so the top sits on the source;
        // at 1000, it is height/2 - height/2 = 0. height / 2 is integer division, so a height of
        // 201 gives 100.
        float finalY = targetY - (targetY - height / 2) * value / 1000 - sourceHeight * ratio / 2;

        targetView.setY(finalY);
        targetView.setPivotX(targetView.getWidth() / 2);
        targetView.setScaleX(ratio);
        targetView.setPivotY(0);
        targetView.setScaleY(ratio);
    }
}
