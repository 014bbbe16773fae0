/*
 * ButterKnife binding for PictureDetailActivity: it looks up the two required FrameLayout
 * containers, throwing if either is missing, and assigns them to the activity.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class PictureDetailActivity_ViewBinding implements Unbinder {
  private PictureDetailActivity target;

  @UiThread
  public PictureDetailActivity_ViewBinding(PictureDetailActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureDetailActivity target = this.target;
    // A second unbind throws. Only this binder's reference is cleared; the activity's container
    // fields keep their views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
