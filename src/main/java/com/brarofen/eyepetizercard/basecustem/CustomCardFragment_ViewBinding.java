/*
 * Fills CustomCardFragment's five bound view fields from an inflated view tree and sets them back
 * to null on unbind. Four lookups are required and fail when the id is absent or the view has the
 * wrong type.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.base.LoadMoreView;
import com.brarofen.eyepetizercard.widget.LoadingView;

public class CustomCardFragment_ViewBinding implements Unbinder {
  private CustomCardFragment target;

  @UiThread
  public CustomCardFragment_ViewBinding(CustomCardFragment target, View source) {
    this.target = target;

    target.v_float_right_bottom = Utils.findRequiredViewAsType(source, R.id.v_float_right_bottom, "field 'v_float_right_bottom'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", LoadMoreView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    // Optional lookup: a layout without this id leaves the field null instead of failing.
    target.v_loading_view = Utils.castView(source.findViewById(R.id.v_loading_view), R.id.v_loading_view, "field 'v_loading_view'", LoadingView.class);
    target.v_empty_view = Utils.findRequiredView(source, R.id.v_empty_view, "field 'v_empty_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomCardFragment target = this.target;
    // A second unbind throws, because the first one dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_float_right_bottom = null;
    target.mRecyclerView = null;
    target.mSwipe = null;
    target.v_loading_view = null;
    target.v_empty_view = null;
  }
}
