/*
 * Draws week-row cells for the same calendar library. Every cell is drawn from the top of the row,
 * so only x varies. onPreviewHook sizes selectRadius from the cell dimensions before drawing.
 * onDrawSelected and the current-day circle in onDrawText both use that radius, so the two circles
 * have equal size. Scheme markers sit near each cell's top-right corner as in the month view, but
 * no lunar text is drawn.
 */
package com.brarofen.eyepetizer.ui.view.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class MeizuWeekView extends WeekView {
    private Paint textPaint = new Paint();
    private Paint schemePaint = new Paint();
    private float schemeRadius;
    private int schemeMargin;  //标记的文本距离矩形右边界和上边界的间距
    private float schemeTextY;
    private Paint todayPaint = new Paint();
    /**
     * Set by onPreviewHook and zero until that runs.
     */
    private int selectRadius ;
    public MeizuWeekView(Context context) {
        super(context);

        textPaint.setTextSize(dpToPx(context, 8));
        textPaint.setColor(0xffffffff);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        todayPaint.setAntiAlias(true);
        todayPaint.setStyle(Paint.Style.FILL);
        todayPaint.setColor(0xfffeda2f);

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        // Overwritten with each day's own scheme colour in onDrawScheme.
        schemePaint.setColor(0xffed5353);
        schemePaint.setFakeBoldText(true);

        //初始化标记的高和宽 dp
        schemeRadius =  dpToPx(getContext(), 7);
        schemeMargin = dpToPx(getContext(), 4);

        Paint.FontMetrics schemeBaseLine = schemePaint.getFontMetrics();
        schemeTextY = schemeRadius - schemeBaseLine.descent + (schemeBaseLine.bottom - schemeBaseLine.top) / 2 + dpToPx(getContext(), 1);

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
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        // Two fifths of the smaller cell side, using integer math. For an 84x100 cell, 84/5 is 16
        // and 16*2 is 32, not the exact 33.6.
        selectRadius = Math.min(mItemWidth,mItemHeight)/5*2;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        schemePaint.setColor(calendar.getSchemeColor());
        // Only x is offset per cell, and y is measured from the row's top.
        canvas.drawCircle(x + mItemWidth - schemeMargin - schemeRadius / 2,
                schemeMargin + schemeRadius, schemeRadius, schemePaint);
        canvas.drawText(calendar.getScheme(), x + mItemWidth - schemeMargin  - schemeRadius / 2 -  textPaint.measureText(calendar.getScheme()) / 2,  schemeMargin +  schemeTextY, textPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // A filled circle centred in the cell, replacing the month view's rectangle.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, selectRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Zero offset puts the day number exactly on mTextBaseLine, unlike the month view's upward
        // shift.
        int top = 0;
        boolean isInRange = isInRange(calendar);


        // Today's circle is drawn before its number, so the text lands on top of it.
        if (calendar.isCurrentDay()){
            canvas.drawCircle(cx, mItemHeight/2, selectRadius, todayPaint);
        }

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            // A current-day date outside the range drops to the month test and takes the
            // current-month or other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() && isInRange ? mCurDayTextPaint :
                            calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }


}
