/*
 * Binds the fragment's RecyclerView field to the view with id recycler when the layout is bound,
 * and unbind clears it again; a second unbind throws because target is already null.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class FilterMultiPicFragment_ViewBinding implements Unbinder {
  private FilterMultiPicFragment target;

  @UiThread
  public FilterMultiPicFragment_ViewBinding(FilterMultiPicFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterMultiPicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
