/*
 * Loading indicator that inflates six dot views into this FrameLayout. setLoading(true) shows the
 * view and starts the same dot animation on the first four dots, staggered 250 ms apart.
 * setLoading(false) hides the view and stops them. dot5 and dot6 are only resized, through
 * setSize. A background given in XML is also applied to the inflated loading_view.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;

public class LoadingView extends FrameLayout {
    ImageView dot1;
    ImageView dot2;
    ImageView dot3;
    ImageView dot4;
    ImageView dot5;
    ImageView dot6;

    public LoadingView(@NonNull Context context) {
        this(context, null, -1);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, this);
        dot1 = findViewById(R.id.dot1);
        dot2 = findViewById(R.id.dot2);
        dot3 = findViewById(R.id.dot3);
        dot4 = findViewById(R.id.dot4);
        dot5 = findViewById(R.id.dot5);
        dot6 = findViewById(R.id.dot6);

        // This is the background read from XML attributes by the super constructor. It is copied
        // onto the inner loading_view.
        Drawable background = getBackground();

        if (background != null) {
            View view = inflate.findViewById(R.id.loading_view);
            view.setBackground(background);
        }
    }

    protected void startDotAnimation(View view, int duration) {
        // A fresh Animation is loaded on every call, so each dot runs its own instance with its
        // own start time.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_loading_dot);
        animation.setInterpolator(new LinearInterpolator());
        // The parameter is a start delay in milliseconds, not a length. For example, 500 starts
        // the dot half a second after the call, and 0 or less starts it at once.
        if (duration > 0) {
            view.postDelayed(() -> view.startAnimation(animation), duration);
        } else {
            view.startAnimation(animation);
        }
    }

    public void setLoading(boolean loading) {
        if (loading) {
            this.setVisibility(View.VISIBLE);
            // The delays 0, 250, 500 and 750 make dot1 to dot4 start one after another. No
            // animation is started on dot5 or dot6.
            startDotAnimation(dot1, 0);
            startDotAnimation(dot2, 250);
            startDotAnimation(dot3, 500);
            startDotAnimation(dot4, 750);
        } else {
            this.setVisibility(View.GONE);
            dot1.clearAnimation();
            dot2.clearAnimation();
            dot3.clearAnimation();
            dot4.clearAnimation();
        }
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        // Unlike setLoading(false), this stops the dots but leaves the whole view visible.
        setVisibility(View.VISIBLE);
        dot1.clearAnimation();
        dot2.clearAnimation();
        dot3.clearAnimation();
        dot4.clearAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSize(int size) {
        // Each cast needs the dot's parent in view_loading to be a FrameLayout. Every dot is set
        // to size × size pixels.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dot1.getLayoutParams();
        params.height = size;
        params.width = size;
        dot1.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) dot2.getLayoutParams();
        params.height = size;
        params.width = size;
        dot2.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) dot3.getLayoutParams();
        params.height = size;
        params.width = size;
        dot3.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) dot4.getLayoutParams();
        params.height = size;
        params.width = size;
        dot4.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) dot5.getLayoutParams();
        params.height = size;
        params.width = size;
        dot5.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) dot6.getLayoutParams();
        params.height = size;
        params.width = size;
        dot6.setLayoutParams(params);
    }

    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
    }
}
