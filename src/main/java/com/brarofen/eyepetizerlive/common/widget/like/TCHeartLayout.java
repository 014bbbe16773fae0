/*
 * Each addFavor adds a new ImageView child and animates it with its ViewPropertyAnimator; the end
 * or cancel listener takes it out again, so children live only while they float, and reset cancels
 * and clears them all.
 */
package com.brarofen.eyepetizerlive.common.widget.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarofen.eyepetizer.R;

import java.util.Random;

/**
 * The hearts that float up from the like button: each like adds one at the bottom centre, which
 * rises and fades out over FLOAT_DURATION ms, drifting a little sideways.
 */
public class TCHeartLayout extends RelativeLayout {

    private static final long FLOAT_DURATION = 2000;
    private static final int HEART_SIZE_DP = 30;

    private final Random random = new Random();

    public TCHeartLayout(Context context) {
        super(context);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCHeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFavor() {
        int size = (int) (HEART_SIZE_DP * getResources().getDisplayMetrics().density);
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.ic_heart_red);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        // The heart's top ends at the top edge: a height of 600 px and a size of 90 px give a rise
        // of 510; before layout, or when the layout is shorter than two hearts, it rises one heart
        // size.
        float rise = Math.max(getHeight() - size, size);
        // nextFloat is in [0, 1), so the drift lies in [-size, size): with size 90, from -90 up to
        // just under 90 px.
        float drift = (random.nextFloat() - 0.5f) * size * 2;
        heart.animate()
                .setDuration(FLOAT_DURATION)
                .translationY(-rise)
                .translationX(drift)
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeHeart(heart);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        removeHeart(heart);
                    }
                })
                .start();
    }

    /**
     * Removes every heart still floating.
     */
    public void reset() {
        // Cancelling may remove the heart at once through its listener, so walking from the last
        // index down keeps the remaining indices valid.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }

    private void removeHeart(View heart) {
        if (heart.getParent() == this) {
            removeView(heart);
        }
    }
}
