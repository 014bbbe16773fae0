/*
 * Builds a calendar guide view for the owner's outer fragment, stores it in that fragment's
 * guideView field and adds it to the fragment's container, 250 px wide and pinned to the right
 * edge.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarofen.eyepetizer.ui.view.calendar.CalendarHeaderView;

class CalendarGuideRunnable implements Runnable {
  final CalendarHeaderView headerView;
  final StaggeredCalendarFragment.CalendarHeaderPresenter owner;

  CalendarGuideRunnable(final StaggeredCalendarFragment.CalendarHeaderPresenter owner,
      final CalendarHeaderView headerView) {
    this.owner = owner;
    this.headerView = headerView;
  }

  @Override
  public void run() {
    owner.outer.guideView = owner.outer.new CalendarGuideView(owner.outer.getContext());
    FrameLayout.LayoutParams ftl = new FrameLayout.LayoutParams(250,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    ftl.gravity = Gravity.RIGHT;
    // The header height is read when this runs, so post it after the header is laid out; at height
    // 0 the margin would be -66.
    ftl.topMargin = this.headerView.getHeight() - 66;
    owner.outer.container.addView(owner.outer.guideView, ftl);
  }
}
