package com.brarofen.eyepetizercard.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScrollX((int) (width * 0.75 * -1));
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {
                page.setScrollX((int) (width * 0.75 * position));
            } else {
                page.setScrollX(0);
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScrollX((int) (width * 0.75));
        }
    }
}
