/*
 * A compound header that inflates a calendar layout, binds its children with ButterKnife and
 * forwards date picks to the one listener given to setOnCalendarChanged. Tapping the current-day
 * icon builds a Calendar for today and reports it with isClick false. Selections coming from the
 * CalendarView are forwarded only when isClick is true. The month label follows the first day of
 * the visible week and is also set by updateDate. Binding must finish before any bound field is
 * read, because the constructor uses those views right after inflation.
 */
package com.brarofen.eyepetizer.ui.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.DateUtils;

import java.util.HashMap;
import java.util.List;

public class CalendarHeaderView extends RelativeLayout
        implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    @BindView(R.id.daily_month)
    TextView daily_month;
    @BindView(R.id.ivCurCalendar)
    ImageView ivCurCalendar;

    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    /**
     * Only one listener is held. A later setOnCalendarChanged replaces it, and null stops all
     * forwarding.
     */
    private CalendarView.OnCalendarSelectListener dateChangeListener;

    public CalendarHeaderView(Context context) {
        this(context, null);
    }

    public CalendarHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as the parent, so the IDs bound next are found among this view's
        // descendants.
        CalendarHeaderView.this.inflate(getContext(), R.layout.merge_deprecated_daily_calendar, this);
        // Fills the annotated fields. Every constructor step below dereferences them, so this call
        // must come first.
        ButterKnife.bind(this,this);
        ivCurCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCalendarView!=null) {
                    // Reads today's date from the calendar view and copies it into a new Calendar
                    // for the listener.
                    int day = mCalendarView.getCurDay();
                    int month = mCalendarView.getCurMonth();
                    int year = mCalendarView.getCurYear();

                    Calendar calendar = new Calendar();
                    calendar.setMonth(month);
                    calendar.setYear(year);
                    calendar.setDay(day);
                    if (dateChangeListener != null) {
                        // This calls the listener directly with isClick false, so it is not
                        // filtered like onCalendarSelect below.
                        dateChangeListener.onCalendarSelect(calendar, false);
                    }
                }
            }
        });


        mCalendarView.scrollToCurrent();
        // Limits selectable dates to the fixed start and end year, month and day given here.
        // Out-of-range picks go to onCalendarOutOfRange, which does nothing.
        mCalendarView.setRange(2019,12, 29,
                2020, 12, 31);



        // Looks the same ID up again, replacing the reference ButterKnife already assigned.
        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarLayout.shrink();

        // Sets the initial label from the current month, before any week-change callback has run.
        daily_month.setText(DateUtils.getMonthName(mCalendarView.getCurMonth()));
        mCalendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {
                // 本周第一天
                if (weekCalendars.size()>0){
                    Calendar weekFirstCalendar = weekCalendars.get(0);
                    daily_month.setText(DateUtils.getMonthName(weekFirstCalendar.getMonth()));
                }
            }
        });


        // An empty scheme map, so no day shows a marker.
        HashMap<String, Calendar> map = new HashMap<>();
        mCalendarView.setSchemeDate(map);

    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Anything reported with isClick false is dropped here. Only the icon tap above sends a
        // non-click date to the listener.
        if(isClick) {
            if (dateChangeListener != null) {
                dateChangeListener.onCalendarSelect(calendar, isClick);
            }
        }
    }

    /**
     * Scrolls to the given date and sets the label from the month alone. Each view is
     * null-checked, so once unbind has cleared the fields this does nothing.
     */
    public void updateDate(int year,int month,int day){
        if(mCalendarView!=null){
            mCalendarView.scrollToCalendar(year,month,day);
        }
        if(daily_month!=null){
            daily_month.setText(DateUtils.getMonthName(month));
        }
    }

    public void setOnCalendarChanged(CalendarView.OnCalendarSelectListener listener){
        dateChangeListener  =  listener;
    }


}
