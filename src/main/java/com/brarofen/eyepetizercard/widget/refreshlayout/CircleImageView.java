/*
 * An ImageView whose background is a filled oval in the given colour, raised with a 4 dp
 * elevation. It passes its view-animation start and end callbacks on to one optional listener.
 * setBackgroundColor repaints the oval in place instead of swapping out the background drawable.
 */
package com.brarofen.eyepetizercard.widget.refreshlayout;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

class CircleImageView extends ImageView {

    private Animation.AnimationListener animationListener;
    int shadowRadius;

    CircleImageView(Context context, int color) {
        super(context);
        final float density = getContext().getResources().getDisplayMetrics().density;
        // 3.5 dp converted to pixels and truncated, e.g. density 2.0 gives 7 and density 2.75
        // gives 9 (from 9.625).
        shadowRadius = (int) (3.5F * density);
        ShapeDrawable circle;
        circle = new ShapeDrawable(new OvalShape());
        ViewCompat.setElevation(this, 4 * density);
        circle.getPaint().setColor(color);
        setBackground(circle);
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        // The listener is optional; while it is null, only the base ImageView handling runs.
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setBackgroundColor(int color) {
        // This changes the oval's paint colour only while the background is still a ShapeDrawable.
        // The base method is never called, so with any other background the call has no effect.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }
}
