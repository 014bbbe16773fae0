/*
 * Butter Knife binding that wires MultiSelectFragment's remove bar, its two buttons and its
 * toolbar after the parent binding has run. Each lookup throws if the layout lacks that id or the
 * view has a different type. unbind nulls all four fields, then delegates to the parent; calling
 * it a second time throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class MultiSelectFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  private MultiSelectFragment target;

  @UiThread
  public MultiSelectFragment_ViewBinding(MultiSelectFragment target, View source) {
    super(target, source);

    // The target is kept so that unbind knows which fields to clear and can detect a repeated
    // call.
    this.target = target;

    target.removeContainer = Utils.findRequiredViewAsType(source, R.id.remove_container, "field 'removeContainer'", ViewGroup.class);
    target.removeAll = Utils.findRequiredViewAsType(source, R.id.btn_remove_all, "field 'removeAll'", TextView.class);
    target.removeSelected = Utils.findRequiredViewAsType(source, R.id.btn_remove_selected, "field 'removeSelected'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
  }

  @Override
  public void unbind() {
    MultiSelectFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removeContainer = null;
    target.removeAll = null;
    target.removeSelected = null;
    target.toolbar = null;

    super.unbind();
  }
}
