/*
 * Binder in the ButterKnife style that assigns the four annotated view fields of a
 * CalendarHeaderView from a source view and clears them again on unbind. The constructor looks
 * each view up by ID and expected type. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.view.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.brarofen.eyepetizer.R;

public class CalendarHeaderView_ViewBinding implements Unbinder {
  private CalendarHeaderView target;

  @UiThread
  public CalendarHeaderView_ViewBinding(CalendarHeaderView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is absent or the view has another type. The quoted
    // name identifies the field in that error.
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.daily_month = Utils.findRequiredViewAsType(source, R.id.daily_month, "field 'daily_month'", TextView.class);
    target.ivCurCalendar = Utils.findRequiredViewAsType(source, R.id.ivCurCalendar, "field 'ivCurCalendar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the check above reject any repeat call.
    this.target = null;

    target.mCalendarLayout = null;
    target.mCalendarView = null;
    target.daily_month = null;
    target.ivCurCalendar = null;
  }
}
