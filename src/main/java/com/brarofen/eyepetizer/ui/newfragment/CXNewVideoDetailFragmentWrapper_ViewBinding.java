/*
 * Binds the wrapper's pager and title list fields to views in its inflated layout, and clears them
 * again on unbind. The constructor fails if either view is missing or has the wrong type. unbind
 * may run only once; a second call throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.newfragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;

public class CXNewVideoDetailFragmentWrapper_ViewBinding implements Unbinder {

  private  CXNewVideoDetailFragmentWrapper target;

  @UiThread
  public  CXNewVideoDetailFragmentWrapper_ViewBinding(CXNewVideoDetailFragmentWrapper target,
      View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.custom_viewpaeger, "field 'mViewPager'", CustomViewPager.class);
    target.rv_title = Utils.findRequiredViewAsType(source, R.id.rv_title, "field 'rv_title'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
     CXNewVideoDetailFragmentWrapper target = this.target;
    // A cleared target means unbind already ran, so a repeated call fails here instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.rv_title = null;
  }
}
