/*
 * Turns a calendar-widget date selection into a zero-padded year-month-day string, writes a click
 * log entry, and opens the daily calendar deep link for that date. The link opens only when the
 * string differs from the fragment's shown date. On a click the date comes from the selected day,
 * and its year, month and day are also stored on the presenter's fragment. Otherwise the
 * fragment's currentDate is reused.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import common.logger.Logger;

class CalendarDateSelectListener implements CalendarView.OnCalendarSelectListener {

  final StaggeredCalendarFragment.CalendarHeaderPresenter holder;

  CalendarDateSelectListener(StaggeredCalendarFragment.CalendarHeaderPresenter calendarHeaderPresenter) {
    holder = calendarHeaderPresenter;
  }

  @Override
  public void onCalendarOutOfRange(Calendar calendar) {
  }

  @Override
  public void onCalendarSelect(Calendar calendar, boolean isClick) {
    // All three start empty, and only the click branch fills monthStr and dayStr.
    String temp = "", monthStr = "", dayStr = "";
//点击同一日不再继续跳转

    if(isClick) {
      monthStr = calendar.getMonth() + "";
      // Padding keeps a fixed width so the text can be compared with fragment.date: month 3, day 7
      // of 2020 becomes "2020-03-07".
      if(monthStr.length() < 2){
        monthStr = "0" + monthStr;
      }
      dayStr = calendar.getDay() + "";
      if(dayStr.length() < 2){
        dayStr = "0" + dayStr;
      }

      holder.fragment.year = calendar.getYear();
      holder.fragment.month = calendar.getMonth();
      holder.fragment.day = calendar.getDay();

      temp = calendar.getYear() + "-" + monthStr + "-" + dayStr;

    } else {
      temp = holder.fragment.currentDate;
    }

    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.DATE, SensorsLogConst.ClickAction.REFRESH, temp, null);
    Logger.log("Dorin", "tempTime=" + temp);
    // Plain string equality decides navigation, so a non-click selection reuses currentDate and
    // opens a page only when that differs from date.
    if (!temp.equals(holder.fragment.date)) {
      String url = "eyepetizer://roamingCalendarDaily?date=" + temp
              + "&tagId=" + holder.fragment.tagId
              + "&tagName=" + holder.fragment.tagName;
      DeepLinkHandler.openLink(holder.fragment.getActivity(), url);
    }
  }
}
