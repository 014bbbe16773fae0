/*
 * Draws month-grid cells for the haibin CalendarView library. The constructor styles two paints
 * and precomputes, in pixels, the marker's radius, its margin and its text baseline offset. The
 * three draw hooks combine these values with the cell origin x,y and the base class's cell size
 * and paints. A day with a scheme gets a blurred filled circle near its top-right corner with the
 * scheme text drawn on it. The selected day gets an inset filled rectangle, and every cell gets
 * its day number above its lunar text, each with a paint chosen by selection, scheme, current-day,
 * month and range state.
 */
package com.brarofen.eyepetizer.ui.view.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class MeiZuMonthView extends MonthView {
    private Paint textPaint = new Paint();
    private Paint schemePaint = new Paint();
    private float schemeRadius;
    private int schemeMargin;  //标记的文本距离矩形右边界和上边界的间距
    /**
     * Baseline of the marker text, measured down from the top margin. It is computed once from
     * schemePaint's font metrics.
     */
    private float schemeTextY;

    public MeiZuMonthView(Context context) {
        super(context);
        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(0xffffffff);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setFakeBoldText(true);

        //初始化标记的高和宽 dp
        schemeRadius =  dpToPx(getContext(), 7);
        schemeMargin = dpToPx(getContext(), 4);

        Paint.FontMetrics schemeBaseLine = schemePaint.getFontMetrics();
        // Radius minus descent, plus half the line height, plus 1dp, which places the text
        // baseline near the vertical centre of the circle.
        schemeTextY = schemeRadius - schemeBaseLine.descent + (schemeBaseLine.bottom - schemeBaseLine.top) / 2 + dpToPx(getContext(), 1);

        // Draws in a software layer so that the blur mask filter set on the next line is applied.
        setLayerType(View.LAYER_TYPE_SOFTWARE, schemePaint);
        schemePaint.setMaskFilter(new BlurMaskFilter(25.0f, BlurMaskFilter.Blur.SOLID));//时面的模糊效果
    }

    /**
     * dp转px
     *
     * @param context context
     * @param dpVal   dpVal
     * @return int
     */
    private static int dpToPx(Context context, float dpVal) {
        // Rounds to the nearest pixel. For example, 7dp at density 2.75 gives 19.25, plus 0.5 is
        // 19.75, truncated to 19.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        schemePaint.setColor(calendar.getSchemeColor());
        // The centre is schemeMargin plus half a radius in from the right edge, so the circle
        // reaches half a radius past that margin. Vertically, the centre is one radius below the
        // top margin.
        canvas.drawCircle(x + mItemWidth - schemeMargin - schemeRadius / 2,
                y + schemeMargin + schemeRadius, schemeRadius, schemePaint);

        // Subtracting half the measured width centres the text on the circle's x, because
        // textPaint keeps the default left alignment.
        canvas.drawText(calendar.getScheme(), x + mItemWidth - schemeMargin  - schemeRadius / 2 -  textPaint.measureText(calendar.getScheme()) / 2,  y + schemeMargin +  schemeTextY, textPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // The rectangle is inset by schemeMargin on all four sides of the cell.
        canvas.drawRect(x + schemeMargin, y + schemeMargin, x + mItemWidth - schemeMargin, y + mItemHeight - schemeMargin, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Shifts the day number up by a sixth of the cell height, while the lunar text goes a
        // tenth down. For example, a 60px cell moves them 10px up and 6px down from the base line.
        int top = y - mItemHeight / 6;
        boolean isInRange = isInRange(calendar);

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10, this.mSelectedLunarTextPaint);
        } else if (hasScheme) {
            // A scheme day outside the current month or the allowed range falls back to the
            // other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10,
                    mCurMonthLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);

            // The current-day lunar paint also requires being in range. Otherwise the choice rests
            // on month alone, without a range check.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10,
                    calendar.isCurrentDay() && isInRange ? mCurDayLunarTextPaint : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }
}
