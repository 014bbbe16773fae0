/*
 * Binds the img_close and iv_cover views from the inflated layout into VideoCoverSelectFragment's
 * fields, and clears both fields again on unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class VideoCoverSelectFragment_ViewBinding implements Unbinder {
  private VideoCoverSelectFragment target;

  @UiThread
  public VideoCoverSelectFragment_ViewBinding(VideoCoverSelectFragment target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'ivClose'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCoverSelectFragment target = this.target;
    // A second unbind throws, because the first one nulls target; the fragment calls it once, in
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivCover = null;
  }
}
