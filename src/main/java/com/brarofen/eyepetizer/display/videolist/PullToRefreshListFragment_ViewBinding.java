package com.brarofen.eyepetizer.display.videolist;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.pulltorefresh.PullToRefreshView;

/**
 * Binds the list and the pull-to-refresh header, which every list layout has, and the empty tip
 * and network error stub where the layout has them.
 */
public class PullToRefreshListFragment_ViewBinding implements Unbinder {
  private PullToRefreshListFragment target;

  @UiThread
  public PullToRefreshListFragment_ViewBinding(PullToRefreshListFragment target, View source) {
    this.target = target;

    // The list and the header are required; a layout without them throws here.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recycleView'", RecyclerView.class);
    target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pulllayout_id, "field 'pullToRefreshView'", PullToRefreshView.class);
    target.emptyTip = Utils.findOptionalViewAsType(source, R.id.empty_tip, "field 'emptyTip'", TextView.class);
    target.networkErrorViewStub = Utils.findOptionalViewAsType(source, R.id.network_error_view_stub, "field 'networkErrorViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PullToRefreshListFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.pullToRefreshView = null;
    target.emptyTip = null;
    target.networkErrorViewStub = null;
  }
}
