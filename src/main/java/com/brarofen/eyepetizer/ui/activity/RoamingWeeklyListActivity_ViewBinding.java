/*
 * Binds RoamingWeeklyListActivity's view field to R.id.view and makes a tap on it close the page
 * and log a close click. The unbind method removes both the field reference and the click
 * listener.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

public class RoamingWeeklyListActivity_ViewBinding implements Unbinder {
  private RoamingWeeklyListActivity target;

  private View closeView;

  @UiThread
  public RoamingWeeklyListActivity_ViewBinding(final RoamingWeeklyListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no R.id.view, naming the field and the close method in the message.
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'close'");
    target.view = view;
    // The view is kept here so that unbind can detach its listener after target is cleared.
    closeView = view;
    // The debouncing listener drops taps that arrive too close together, so one tap yields one
    // close and one log entry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CLOSE, "关闭", null);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoamingWeeklyListActivity target = this.target;
    // A second unbind call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
