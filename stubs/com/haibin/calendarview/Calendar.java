// Stand-in for CalendarView (com.haibin.calendarview), which no registry here serves: written from
// the app's callers.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.Locale;

/**
 * One day of a calendar view; the month runs from 1 to 12. Scheme text and colour come from the
 * map given to CalendarView.setSchemeDate. No lunar dates are worked out, so getLunar() is null.
 */
public class Calendar implements Serializable {
    private int year;
    private int month;
    private int day;
    boolean currentMonth;
    boolean currentDay;
    String scheme;
    int schemeColor;
    String lunar;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public String getScheme() {
        return scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public String getLunar() {
        return lunar;
    }

    /** The day as yyyyMMdd; the key of setSchemeDate's map. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }
}
