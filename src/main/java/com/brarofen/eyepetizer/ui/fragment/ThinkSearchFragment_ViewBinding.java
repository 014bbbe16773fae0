/*
 * Binds ThinkSearchFragment's suggestion RecyclerView by id and clears it in unbind. A missing or
 * wrongly typed view fails in the constructor, and a second unbind throws because target is
 * already null.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class ThinkSearchFragment_ViewBinding implements Unbinder {
  private ThinkSearchFragment target;

  @UiThread
  public ThinkSearchFragment_ViewBinding(ThinkSearchFragment target, View source) {
    this.target = target;

    target.rvThinkSearch = Utils.findRequiredViewAsType(source, R.id.think_search_view, "field 'rvThinkSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThinkSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvThinkSearch = null;
  }
}
