/*
 * Binds the function dialog's control panel, two list wrappers and two RecyclerViews from the
 * inflated layout into its fields, and attaches no click listeners. unbind() nulls the same five
 * fields and throws if called a second time.
 */
package com.brarofen.eyepetizer.ui.view.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FullScreenDetailFunctionDialog_ViewBinding implements Unbinder {
  private FullScreenDetailFunctionDialog target;

  @UiThread
  public FullScreenDetailFunctionDialog_ViewBinding(FullScreenDetailFunctionDialog target,
      View source) {
    this.target = target;

    target.fullScreenControlDialog =
        Utils.findRequiredView(source, 2131428153, "field 'fullScreenControlDialog'");
    target.fullScreenDefiniteDialogListWrapper =
        Utils.findRequiredView(source, 2131428155, "field 'fullScreenDefiniteDialogListWrapper'");
    target.fullScreenSpeedDialogListWrapper =
        Utils.findRequiredView(source, 2131428157, "field 'fullScreenSpeedDialogListWrapper'");
    // Type-checked lookups: each throws an exception when the view is missing or is not a
    // RecyclerView.
    target.fullScreenSpeedDialogList = Utils.findRequiredViewAsType(source, 2131428156, "field 'fullScreenSpeedDialogList'", RecyclerView.class);
    target.fullScreenDefiniteDialogList = Utils.findRequiredViewAsType(source, 2131428154, "field 'fullScreenDefiniteDialogList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenDetailFunctionDialog target = this.target;
    // target is cleared before the fields, so any later unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullScreenControlDialog = null;
    target.fullScreenDefiniteDialogListWrapper = null;
    target.fullScreenSpeedDialogListWrapper = null;
    target.fullScreenSpeedDialogList = null;
    target.fullScreenDefiniteDialogList = null;
  }
}
