// Stand-in for CalendarView (com.haibin.calendarview), which no registry here serves: written from
// the app's callers.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A calendar showing a month (or, in week mode, a week; weeks start on Sunday) with one selected
 * day. Tapping a day in range selects it; a horizontal fling turns to the next or previous page
 * within the range.
 */
public class CalendarView extends FrameLayout {

    /**
     * Told about selections: a tapped day outside the range, or a day selected, by a tap
     * (isClick true) or from code.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    /** Told the days of the week now shown, in week mode. */
    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    /** Told the year of the page now shown, when it changes. */
    public interface OnYearChangeListener {
        /** Listeners that only want the other events need not take this one. */
        default void onYearChange(int year) {
        }
    }

    private final java.util.Calendar today = java.util.Calendar.getInstance();
    /** A day of the page shown. */
    private final java.util.Calendar anchor = java.util.Calendar.getInstance();
    private Calendar minDate;
    private Calendar maxDate;
    private Calendar selected;
    private boolean weekMode;
    private int shownYear;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnWeekChangeListener weekListener;
    private OnYearChangeListener yearListener;
    private final MonthView monthView;
    private final WeekView weekView;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        monthView = new MonthView(context);
        weekView = new WeekView(context);
        monthView.owner = this;
        weekView.owner = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selected = toDay(today);
        shownYear = anchor.get(java.util.Calendar.YEAR);
        refresh();
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /**
     * Marks days: each key is a day as yyyyMMdd (Calendar.toString()), each value gives the
     * scheme text and colour shown on it.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : schemeDates;
        refresh();
    }

    /** Shows today's page and selects today. */
    public void scrollToCurrent() {
        scrollToCalendar(getCurYear(), getCurMonth(), getCurDay());
    }

    /** Limits the days that can be selected and the pages that can be turned to. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minDate = day(minYear, minMonth, minDay);
        maxDate = day(maxYear, maxMonth, maxDay);
        refresh();
    }

    /**
     * Shows the page of the day and selects it. An impossible date (such as 0-0-0) is ignored.
     */
    public void scrollToCalendar(int year, int month, int day) {
        if (year < 1 || month < 1 || month > 12 || day < 1) {
            return;
        }
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        if (day > date.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
            return;
        }
        date.set(java.util.Calendar.DAY_OF_MONTH, day);
        Calendar target = toDay(date);
        anchor.setTimeInMillis(date.getTimeInMillis());
        pageChanged();
        if (isInRange(target)) {
            selected = target;
            refresh();
            if (selectListener != null) {
                selectListener.onCalendarSelect(target, false);
            }
        }
    }

    void setWeekMode(boolean weekMode) {
        if (this.weekMode == weekMode) {
            return;
        }
        this.weekMode = weekMode;
        removeAllViews();
        addView(weekMode ? weekView : monthView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The week shown is the one of the selected day.
        anchor.clear();
        anchor.set(selected.getYear(), selected.getMonth() - 1, selected.getDay());
        pageChanged();
    }

    boolean isInRange(Calendar calendar) {
        int key = calendar.hashCode();
        return (minDate == null || key >= minDate.hashCode())
                && (maxDate == null || key <= maxDate.hashCode());
    }

    void onDayClicked(Calendar calendar) {
        if (!isInRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = calendar;
        if (!weekMode && !calendar.isCurrentMonth()) {
            // A day of the next or previous month turns to that month.
            anchor.clear();
            anchor.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
            pageChanged();
        } else {
            refresh();
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }

    /** Turns one page forward (1) or back (-1), unless that page lies wholly outside the range. */
    void turnPage(int step) {
        java.util.Calendar next = (java.util.Calendar) anchor.clone();
        next.add(weekMode ? java.util.Calendar.WEEK_OF_YEAR : java.util.Calendar.MONTH, step);
        List<Calendar> page = buildPage(next);
        boolean anyInRange = false;
        for (Calendar day : page) {
            if (day.isCurrentMonth() && isInRange(day)) {
                anyInRange = true;
                break;
            }
        }
        if (!anyInRange) {
            return;
        }
        anchor.setTimeInMillis(next.getTimeInMillis());
        pageChanged();
    }

    private void pageChanged() {
        List<Calendar> page = refresh();
        if (weekMode && weekListener != null) {
            weekListener.onWeekChange(page);
        }
        int year = anchor.get(java.util.Calendar.YEAR);
        if (year != shownYear) {
            shownYear = year;
            if (yearListener != null) {
                yearListener.onYearChange(year);
            }
        }
    }

    private List<Calendar> refresh() {
        List<Calendar> page = buildPage(anchor);
        (weekMode ? weekView : monthView).setItems(page, selected);
        return page;
    }

    /**
     * The days of the page holding the given day: its Sunday-to-Saturday week, or the six weeks
     * from the Sunday on or before the first of its month.
     */
    private List<Calendar> buildPage(java.util.Calendar of) {
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        int month = of.get(java.util.Calendar.MONTH);
        if (weekMode) {
            cursor.set(of.get(java.util.Calendar.YEAR), month, of.get(java.util.Calendar.DAY_OF_MONTH));
        } else {
            cursor.set(of.get(java.util.Calendar.YEAR), month, 1);
        }
        cursor.add(java.util.Calendar.DAY_OF_MONTH,
                java.util.Calendar.SUNDAY - cursor.get(java.util.Calendar.DAY_OF_WEEK));
        int count = weekMode ? 7 : 42;
        List<Calendar> page = new ArrayList<>(count);
        Calendar todayDay = toDay(today);
        for (int k = 0; k < count; k++) {
            Calendar day = toDay(cursor);
            day.currentMonth = cursor.get(java.util.Calendar.MONTH) == month;
            day.currentDay = day.equals(todayDay);
            Calendar scheme = schemes.get(day.toString());
            if (scheme != null) {
                day.scheme = scheme.scheme;
                day.schemeColor = scheme.schemeColor;
            }
            page.add(day);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return page;
    }

    private static Calendar toDay(java.util.Calendar date) {
        return day(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1,
                date.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }
}
