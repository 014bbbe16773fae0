/*
 * ButterKnife binding for TeensAlertActivity. The constructor finds the cancel and set buttons in
 * the source view and wires their clicks to finish() and doTeenSet(). unbind() detaches both
 * listeners and drops every reference it holds.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class TeensAlertActivity_ViewBinding implements Unbinder {
  private TeensAlertActivity target;

  private View cancelView;
  private View teenSetView;

  @UiThread
  public TeensAlertActivity_ViewBinding(TeensAlertActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, naming the bound method in the message.
    view = Utils.findRequiredView(source, R.id.btn_teen_alert_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_combine_login_login, "method 'doTeenSet'");
    teenSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doTeenSet();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind() fails fast because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    teenSetView.setOnClickListener(null);
    teenSetView = null;
  }
}
