/*
 * Adds the AppBarLayout binding for CommunityTabFragment on top of the base binding. unbind throws
 * if already cleared, clears its own target reference and then runs the base unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.brarofen.eyepetizer.R;

public class CommunityTabFragment_ViewBinding extends CommonTabFragment_ViewBinding {
  private CommunityTabFragment target;

  @UiThread
  public CommunityTabFragment_ViewBinding(CommunityTabFragment target, View source) {
    super(target, source);
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    super.unbind();
  }
}
