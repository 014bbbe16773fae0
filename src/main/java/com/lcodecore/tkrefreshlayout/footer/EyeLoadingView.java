package com.lcodecore.tkrefreshlayout.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The app's loading indicator (not part of the refresh library): an eye whose outline turns
 * around a still pupil while loading. startLoading() shows it and starts turning;
 * stopLoading() stops and hides it.
 */
public class EyeLoadingView extends View {

    private static final int DEFAULT_SIZE_DP = 36;
    private static final long TURN_MILLIS = 1000L;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pupilPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private ValueAnimator animator;
    private float angle;

    public EyeLoadingView(Context context) {
        this(context, null);
    }

    public EyeLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EyeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.GRAY);
        pupilPaint.setStyle(Paint.Style.FILL);
        pupilPaint.setColor(Color.GRAY);
    }

    /**
     * Shows the view and starts the animation; a running animation goes on undisturbed.
     */
    public void startLoading() {
        setVisibility(VISIBLE);
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(TURN_MILLIS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Stops the animation and hides the view.
     */
    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view leaving the window must not keep the animator (and itself) alive.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // A three-quarter ring turning around the pupil.
        canvas.drawArc(ringBounds, angle, 270f, false, ringPaint);
        canvas.drawCircle(cx, cy, radius / 3f, pupilPaint);
    }
}
