/*
 * Binds CacheFragment's four extra views after the MultiSelectFragment binding has filled the
 * inherited ones. unbind checks and clears its own reference first, then lets the parent binding
 * release its part.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class CacheFragment_ViewBinding extends MultiSelectFragment_ViewBinding {
  private CacheFragment target;

  @UiThread
  public CacheFragment_ViewBinding(CacheFragment target, View source) {
    // super runs first, so the parent's fields are bound before these lookups.
    super(target, source);

    this.target = target;

    target.removeContainer = Utils.findRequiredViewAsType(source, R.id.remove_container, "field 'removeContainer'", ViewGroup.class);
    target.removeAll = Utils.findRequiredViewAsType(source, R.id.remove_all, "field 'removeAll'", TextView.class);
    target.removeSelected = Utils.findRequiredViewAsType(source, R.id.remove_selected, "field 'removeSelected'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Hands the rest of the release to the parent binding.
    super.unbind();
  }
}
