/*
 * Sets the three required views of SettingsFragmentV2 by id, checking each one's type, and nulls
 * them again on unbind. The first unbind clears the stored target, so a second call throws
 * IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class SettingsFragmentV2_ViewBinding implements Unbinder {
  private SettingsFragmentV2 target;

  @UiThread
  public SettingsFragmentV2_ViewBinding(SettingsFragmentV2 target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.testButton = Utils.findRequiredViewAsType(source, R.id.test_button, "field 'testButton'", TextView.class);
    target.settingRv = Utils.findRequiredViewAsType(source, R.id.setting_listview, "field 'settingRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which makes any later unbind fail.
    this.target = null;

    target.toolbar = null;
    target.testButton = null;
    target.settingRv = null;
  }
}
