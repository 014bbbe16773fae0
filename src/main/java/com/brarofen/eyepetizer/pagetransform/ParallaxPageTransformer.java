/*
 * Turns ViewPager pages about their vertical axis as they leave the centre. Pages fully off screen
 * sit at 90 degrees, and pages in between use an eased angle. A page on the left pivots at the
 * configured pivotX, and a page on the right pivots at its left edge. All pages pivot at
 * mid-height.
 */
package com.brarofen.eyepetizer.pagetransform;

import android.animation.TimeInterpolator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {
    /**
     * Maps 0 to 1 onto 0 to 90 degrees in two parts. Below 0.7 the curve is linear, t times 0.343
     * times 90, so 0.5 gives about 15.4. From 0.7 it is t to the fourth power times 90. Both parts
     * meet at about 21.6 at 0.7, and 1 gives 90.
     */
    private static final TimeInterpolator INTERPOLATOR = t -> {
        if (t < 0.7) {
            return t * (float) Math.pow(0.7, 3) * 90;
        } else {
            return (float) Math.pow(t, 4) * 90;
        }
    };

    private final float pivotX;

    public ParallaxPageTransformer(float pivotX) {
        this.pivotX = pivotX;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setPivotY(page.getHeight() / 2f);
        if (position < -1f) { // (-Infinity, -1)
            page.setPivotX(0);
            page.setRotationY(90);
        } else if (position <= 0f) { // [-1, 0]
            page.setPivotX(pivotX);
            // Left-side pages get the same angle size with a negative sign, so the two neighbours
            // turn in opposite directions.
            page.setRotationY(-INTERPOLATOR.getInterpolation(-position));
        } else if (position <= 1f) { // (0, 1]
            page.setPivotX(0);
            page.setRotationY(INTERPOLATOR.getInterpolation(position));
        } else {
            page.setPivotX(0);
            page.setRotationY(90);
        }
    }
}
