/*
 * ButterKnife binding for CountryAbstactActivity. The constructor fills toolbar and rvPick from
 * source by id, throwing if either view is missing or of the wrong type. unbind nulls both fields.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class CountryAbstactActivity_ViewBinding implements Unbinder {
  private CountryAbstactActivity target;

  @UiThread
  public CountryAbstactActivity_ViewBinding(CountryAbstactActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, 2131429453, "field 'toolbar'", ToolbarView.class);
    target.rvPick = Utils.findRequiredViewAsType(source, 2131429087, "field 'rvPick'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryAbstactActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvPick = null;
  }
}
