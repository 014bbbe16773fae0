/*
 * Draws a white stroke that grows around the view's border over a ten-second countdown. It reports
 * through an optional callback whether the countdown finished or was aborted. start creates the
 * paint and a ValueAnimator whose value is copied into progress, and each update triggers a
 * redraw. onDraw turns progress into a length along the perimeter. The animator field doubles as
 * the running flag: it is non-null only while a countdown is active, so start is ignored during
 * one, and stop cancels and clears it.
 */
package com.brarofen.eyepetizer.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.listener.OneShotAnimatorListener;
import com.brarofen.eyepetizer.util.AsyncCallback;

public class SnakeCountDownView extends View {
    private AsyncCallback callback;
    private ValueAnimator animator = null;
    /**
     * Ranges from 0 to 1000, the animator's value range, and is read by onDraw as thousandths of
     * the perimeter.
     */
    private int progress = 0;
    private Paint paint = null;

    public SnakeCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SnakeCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnakeCountDownView(Context context) {
        super(context);
    }

    public void start() {
        if (this.animator != null) {
            return;
        }
        // The paint is created once and kept across later countdowns.
        if (this.paint == null) {
            this.paint = new Paint();
            this.paint.setColor(Color.WHITE);
            this.paint.setStrokeWidth(ManagerUtils.dpToPxFloat(6.0f));
        }
        this.animator = new ValueAnimator();
        // Values 0 to 1000 over 10,000 ms, so progress rises by about one unit every 10 ms.
        this.animator.setIntValues(0, 1000);
        this.animator.setDuration(10000L);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator animation) {
                Object object = animation.getAnimatedValue();
                // Only Integer values update progress; anything else is ignored without a redraw.
                if (object instanceof Integer) {
                    SnakeCountDownView.this.progress = ((Integer) object).intValue();
                    SnakeCountDownView.this.invalidate();
                }
            }
        });
        this.animator.addListener(new OneShotAnimatorListener() {
            @Override // com.brarofen.eyepetizer.ui.view.listener.OneShotAnimatorListener
            public void onAnimationCompleted(Animator animator) {
                // Clearing the field lets a later start call begin a new countdown.
                SnakeCountDownView.this.animator = null;
                if (SnakeCountDownView.this.callback != null) {
                    AsyncCallback.postSuccess(SnakeCountDownView.this.callback, null);
                }
            }

            @Override // com.brarofen.eyepetizer.ui.view.listener.OneShotAnimatorListener
            public void onAnimationAborted(Animator animator) {
                // If the field is already null, the failure callback is skipped.
                if (SnakeCountDownView.this.animator == null) {
                    return;
                }
                SnakeCountDownView.this.animator = null;
                if (SnakeCountDownView.this.callback != null) {
                    AsyncCallback.postFailure(SnakeCountDownView.this.callback, null);
                }
            }
        });
        this.animator.start();
    }

    public void stop() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
    }

    // Traces the border clockwise from the top-left corner, up to a length proportional to progress.
    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        // The paint is null until the first start, so nothing is drawn before then.
        if (this.paint == null) {
            return;
        }
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        // For a 200x100 view the perimeter is 600; at progress 500, sumLength is 300, so the top
        // edge takes 200, the right edge 100, and drawing stops there.
        float sumLength = ((1.0f * (2.0f * (width + height))) * this.progress) / 1000.0f;
        float len = Math.min(width, sumLength);
        canvas.drawLine(0.0f, 0.0f, len, 0.0f, this.paint);
        // Each segment is capped at its edge length, and the next edge is drawn only while length
        // remains.
        if (len >= sumLength) {
            return;
        }
        float sum2 = len;
        float len2 = Math.min(height, sumLength - len);
        canvas.drawLine(width, 0.0f, width, len2, this.paint);
        float sum3 = sum2 + len2;
        if (sum3 >= sumLength) {
            return;
        }
        float len3 = Math.min(width, sumLength - sum3);
        canvas.drawLine(width, height, width - len3, height, this.paint);
        float sum4 = sum3 + len3;
        if (sum4 >= sumLength) {
            return;
        }
        float len4 = Math.min(height, sumLength - sum4);
        canvas.drawLine(0.0f, height, 0.0f, height - len4, this.paint);
    }

    /**
     * May be null, in which case the countdown ends without notice; it is read when the animation
     * ends, not when it starts.
     */
    public void setCallback(AsyncCallback callback) {
        this.callback = callback;
    }
}
