/*
 * Text view that draws a small filled dot in its top-right corner when showPoint is true. The dot
 * colour comes from the pointColor attribute and falls back to red_ED2136.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.font.CustomFontClickableTextView;

public class PointTextView extends CustomFontClickableTextView {

    /**
     * Dot radius of 3 dp, converted to whole pixels once, when the class is loaded, and shared by
     * all instances.
     */
    protected static final int radius = (int) ManagerUtils.dpToPxFloat(3f);
    protected Paint paint;
    protected boolean showPoint = false;

    public PointTextView(Context context) {
        this(context, null, -1);
    }

    public PointTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PointTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);

        int pointColor = getResources().getColor(R.color.red_ED2136);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PointTextView);
        if (typedArray != null) {
            pointColor = typedArray.getColor(R.styleable.PointTextView_pointColor, pointColor);
            typedArray.recycle();
        }
        paint.setColor(pointColor);
    }

    public void setShowPoint(boolean showPoint) {
        // The view is redrawn only when the flag actually changes, so repeated calls with the same
        // value cost nothing.
        boolean needInvalidate = this.showPoint != showPoint;
        this.showPoint = showPoint;

        if (needInvalidate) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showPoint) {
            // Centring at (width − r, r) makes the circle touch the top and right edges. For
            // example, width 200 and r 9 give a centre of (191, 9).
            canvas.drawCircle(getWidth() - radius, radius,
                    radius,
                    paint);
        }
    }
}
