/*
 * Binds ShieldMgrFragment's refresh layout and RecyclerView by id from the inflated view and
 * clears both in unbind. A missing id fails in the constructor, and a second unbind throws because
 * target has already been cleared.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.brarofen.eyepetizer.R;

public class ShieldMgrFragment_ViewBinding implements Unbinder {
  private ShieldMgrFragment target;

  @UiThread
  public ShieldMgrFragment_ViewBinding(ShieldMgrFragment target, View source) {
    this.target = target;

    target.mRefreshLay = Utils.findRequiredViewAsType(source, R.id.refreshLay, "field 'mRefreshLay'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShieldMgrFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLay = null;
    target.mRecyclerView = null;
  }
}
