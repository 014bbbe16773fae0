/*
 * ButterKnife binding for TeensCloseSettingDocActivity. It looks up the change-password and
 * close-teens buttons, routes their clicks to changePassword() and closeTeensMode(), and undoes
 * this in unbind().
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class TeensCloseSettingDocActivity_ViewBinding implements Unbinder {
  private TeensCloseSettingDocActivity target;

  private View changePasswordView;
  private View closeTeensView;

  @UiThread
  public TeensCloseSettingDocActivity_ViewBinding(TeensCloseSettingDocActivity target,
      View source) {
    this.target = target;

    View view;
    // Both buttons are required; a layout without either id makes construction throw.
    view = Utils.findRequiredView(source, R.id.btn_close_teens_change_password, "method 'changePassword'");
    changePasswordView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one was handled, so a single
    // tap cannot open two password screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_teens_close_teens, "method 'closeTeensMode'");
    closeTeensView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeTeensMode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind() may run only once; target doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    closeTeensView.setOnClickListener(null);
    closeTeensView = null;
  }
}
