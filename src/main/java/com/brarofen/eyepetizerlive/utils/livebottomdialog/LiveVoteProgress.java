/*
 * Draws a horizontal vote bar: a colored child view whose width is a fraction of this view's
 * width, with a label showing the same fraction as a percentage. init inflates the layout and
 * applies default colors through the public setters. onSizeChanged keeps the inflated container as
 * large as this view, and setPercent animates the bar and label from zero to the target.
 */
package com.brarofen.eyepetizerlive.utils.livebottomdialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarofen.eyepetizer.R;

import java.util.Locale;

/**
 * 投票界面 - 投票百分比
 */
public class LiveVoteProgress extends ConstraintLayout {


    private int mWidth;
    private int mHeight;
    private float mPercent;
    private int mProgressColor;
    private int mBackgroundColor;
    private int mPercentTextColor;
    TextView tv_percent;
    View v_progress;
    View root;

    public LiveVoteProgress(Context context) {
        this(context, null);
    }

    public LiveVoteProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveVoteProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_live_vote_progress, this);
        mPercent = 0;
        mProgressColor = Color.parseColor("#DECFFF");
        mBackgroundColor = Color.WHITE;
        mPercentTextColor = Color.BLACK;
        root = inflate.findViewById(R.id.container);
        v_progress = inflate.findViewById(R.id.v_progress);
        tv_percent = inflate.findViewById(R.id.tv_percent);
        // The setters write to the child views, so they can only run after the findViewById calls
        // above.
        setProgressColor(mProgressColor);
        setProgressBackgroundColor(mBackgroundColor);
        setPercentTextColor(mPercentTextColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = h;
        mWidth = w;
        // Copies the new size onto the inflated container so it fills this view after every size
        // change.
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = mHeight;
        root.setLayoutParams(layoutParams);
    }

    public void setPercent(float percent) {
        // Posted, so it runs later on the UI thread, and getWidth is read in each animation frame
        // rather than now. The percent is a fraction: for 0.25 on a 400 px wide view the bar ends
        // at 100 px and the label reads 25.0%.
        post(() -> {
            mPercent = percent;
            // 动画
            ValueAnimator animator = ValueAnimator.ofFloat(0, percent);
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                float v = (float) animation.getAnimatedValue();
                if (v_progress != null) {
                    ViewGroup.LayoutParams layoutParams = v_progress.getLayoutParams();
                    layoutParams.width = (int) (getWidth() * v);
                    v_progress.setLayoutParams(layoutParams);
                }
                if (tv_percent != null) {
                    // Locale.CHINA fixes the decimal separator as a dot, whatever the device
                    // locale.
                    tv_percent.setText(String.format(Locale.CHINA, "%.1f%%", v * 100));
                }
            });
            animator.start();
        });
    }


    public void setProgressColor(@ColorInt int progressColor) {
        this.mProgressColor = progressColor;
        v_progress.setBackgroundColor(progressColor);
    }

    public void setProgressBackgroundColor(@ColorInt int color) {
        this.mBackgroundColor = color;
        this.setBackgroundColor(color);
    }

    public void setPercentTextColor(@ColorInt int color) {
        this.mPercentTextColor = color;
        this.tv_percent.setTextColor(color);
    }

    public void setPercentTextSize(int size) {
        // TextView.setTextSize(float) takes scaled pixels, so size is in sp.
        tv_percent.setTextSize(size);
    }

}
