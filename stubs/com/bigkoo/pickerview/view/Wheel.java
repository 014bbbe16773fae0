// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: written
// from the app's callers.
package com.bigkoo.pickerview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.Locale;

/**
 * One column of a picker: the numbers min to max, one per row, with the picked one on the centre
 * row between two divider lines. Dragging scrolls the rows; letting go settles on the nearest
 * row, carried on by the speed of the fling.
 */
final class Wheel extends View {

    interface OnChange {
        void changed();
    }

    private static final int VISIBLE_ROWS = 7;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float rowHeight;
    private final boolean cyclic;
    private final boolean centerLabel;
    private final String label;
    private final String format;
    private int min;
    private int max;
    /** How far the rows are scrolled, in px; row i is centred at i * rowHeight. */
    private float scroll;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator settler;
    OnChange onChange;

    Wheel(Context context, float textSizeSp, float lineSpacing, int centerColor, int outColor,
            int dividerColor, boolean cyclic, boolean centerLabel, String label, String format) {
        super(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(centerColor);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextSize(textSize);
        outPaint.setColor(outColor);
        outPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        this.rowHeight = textSize * lineSpacing;
        this.cyclic = cyclic;
        this.centerLabel = centerLabel;
        this.label = label;
        this.format = format;
    }

    private int count() {
        return max - min + 1;
    }

    /** Changes the numbers shown, keeping the picked one where it is still among them. */
    void setRange(int min, int max) {
        int value = getValue();
        this.min = min;
        this.max = max;
        setValue(value);
    }

    int getValue() {
        return min + Math.floorMod(Math.round(scroll / rowHeight), count());
    }

    void setValue(int value) {
        scroll = Math.max(0, Math.min(count() - 1, value - min)) * rowHeight;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (rowHeight * VISIBLE_ROWS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, dividerPaint);
        int middle = Math.round(scroll / rowHeight);
        for (int k = -VISIBLE_ROWS / 2 - 1; k <= VISIBLE_ROWS / 2 + 1; k++) {
            int row = middle + k;
            if (!cyclic && (row < 0 || row >= count())) {
                continue;
            }
            int value = min + Math.floorMod(row, count());
            float y = centerY + row * rowHeight - scroll;
            boolean centre = Math.abs(y - centerY) < rowHeight / 2f;
            String text = String.format(Locale.US, format, value);
            if (!centerLabel || centre) {
                text += label;
            }
            Paint paint = centre ? centerPaint : outPaint;
            canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settler != null) {
                    settler.cancel();
                }
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scroll = clamp(scroll - (event.getY() - lastY));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fling carries on for about a sixth of a second at its speed.
                settleTo(clamp(Math.round((scroll - velocity / 6f) / rowHeight) * rowHeight));
                return true;
            default:
                return true;
        }
    }

    private float clamp(float value) {
        return cyclic ? value : Math.max(0, Math.min((count() - 1) * rowHeight, value));
    }

    private void settleTo(float target) {
        settler = ValueAnimator.ofFloat(scroll, target);
        settler.setDuration(200);
        settler.addUpdateListener(animation -> {
            scroll = (float) animation.getAnimatedValue();
            invalidate();
        });
        settler.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settler = null;
                if (onChange != null) {
                    onChange.changed();
                }
            }
        });
        settler.start();
    }
}
