/*
 * Binds LocateActivity's edit text, list, no-location view and empty view by id into its fields,
 * and wires the close view to finish the activity. Each lookup is required, so construction fails
 * if source lacks one of these ids. unbind nulls the same fields and detaches the close listener.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class LocateActivity_ViewBinding implements Unbinder {
  private LocateActivity target;

  /**
   * Kept so unbind can remove the close listener.
   */
  private View closeButton;

  @UiThread
  public LocateActivity_ViewBinding(final LocateActivity target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvNoSelectLocation = Utils.findRequiredViewAsType(source, R.id.tv_no_location, "field 'tvNoSelectLocation'", CustomFontTextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeButton = view;
    // A debouncing listener ignores taps that repeat before the first is handled; the activity
    // finishes first, then a close-button click is logged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CLOSE, "", "");
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocateActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.recyclerView = null;
    target.tvNoSelectLocation = null;
    target.emptyView = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
