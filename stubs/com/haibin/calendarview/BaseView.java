// Stand-in for CalendarView (com.haibin.calendarview), which no registry here serves: written from
// the app's callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a grid of days, seven to a row, through the hooks of MonthView and WeekView, and reports
 * taps and horizontal flings to its CalendarView. The other-month paint also draws days out of
 * range; the selected paint fills the selected day's background.
 */
public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = textPaint(0xff333333, 16);
    protected Paint mOtherMonthTextPaint = textPaint(0xffcccccc, 16);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xff999999, 10);
    protected Paint mSelectedLunarTextPaint = textPaint(0xffffffff, 10);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xffdddddd, 10);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemeTextPaint = textPaint(0xff333333, 16);
    protected Paint mSelectTextPaint = textPaint(0xffffffff, 16);
    protected Paint mCurDayTextPaint = textPaint(0xffed5353, 16);
    protected Paint mCurDayLunarTextPaint = textPaint(0xffed5353, 10);
    protected int mItemWidth;
    protected int mItemHeight;
    /** Baseline of the day number within a cell, from the cell's top. */
    protected float mTextBaseLine;

    CalendarView owner;
    List<Calendar> items = new ArrayList<>();
    Calendar selected;
    private final GestureDetector gestures;

    public BaseView(Context context) {
        super(context);
        mSelectedPaint.setColor(0xff4a90e2);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                Calendar day = dayAt(event.getX(), event.getY());
                if (day != null && owner != null) {
                    owner.onDayClicked(day);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (owner != null && Math.abs(velocityX) > Math.abs(velocityY)) {
                    owner.turnPage(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    private Paint textPaint(int color, int sizeSp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                getContext().getResources().getDisplayMetrics()));
        return paint;
    }

    /** Rows of days this view shows. */
    abstract int rows();

    /** Draws one day whose cell starts at x, y. */
    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
            boolean isSelected);

    /**
     * Runs whenever the cell size has been worked out, before drawing; subclasses size their
     * marks here.
     */
    protected void onPreviewHook() {
    }

    /** Whether the day is inside the calendar's range. */
    protected boolean isInRange(Calendar calendar) {
        return owner == null || owner.isInRange(calendar);
    }

    void setItems(List<Calendar> items, Calendar selected) {
        this.items = items;
        this.selected = selected;
        invalidate();
    }

    private Calendar dayAt(float x, float y) {
        if (mItemWidth == 0 || mItemHeight == 0) {
            return null;
        }
        int index = (int) (y / mItemHeight) * 7 + (int) (x / mItemWidth);
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46,
                getResources().getDisplayMetrics());
        setMeasuredDimension(width, cellHeight * rows());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
        mItemHeight = rows() == 0 ? 0 : h / rows();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2f;
        onPreviewHook();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < items.size(); i++) {
            Calendar day = items.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean hasScheme = day.scheme != null && day.scheme.length() > 0;
            drawDay(canvas, day, x, y, hasScheme, day.equals(selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
