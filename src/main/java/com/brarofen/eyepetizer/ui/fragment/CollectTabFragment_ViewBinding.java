/*
 * Binds six views from the collection tab layout onto CollectTabFragment's fields. Unbinding
 * clears the target reference and nulls the bound fields that the fragment later checks. Like the
 * other generated bindings, it throws if it is unbound twice.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.UploadProgressBar;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;

public class CollectTabFragment_ViewBinding implements Unbinder {
  private CollectTabFragment target;

  @UiThread
  public CollectTabFragment_ViewBinding(CollectTabFragment target, View source) {
    this.target = target;

    // Each lookup fails right away if the layout lacks the id or the view has another type, so a
    // broken layout fails at bind time rather than at first use.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.edit_btn = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'edit_btn'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.networkErrorViewStub = Utils.findRequiredViewAsType(source, R.id.network_error_viewstub, "field 'networkErrorViewStub'", ViewStub.class);
    // The upload progress bar is bound here, but unbind below does not clear it.
    target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.up_load_bar, "field 'uploadProgressBar'", UploadProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectTabFragment target = this.target;
    // The nulled target marks the binding as released, so a second unbind throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.slidingTabLayout = null;
    target.back = null;
    // With edit_btn and viewPager set to null, setEditButton and setUserVisibleHint in the
    // fragment return early once the view is gone.
    target.edit_btn = null;
    target.viewPager = null;
    target.networkErrorViewStub = null;
  }
}
