/*
 * Binds the video detail activity's two containers and close icon by id from the source view,
 * failing when a required view is missing or has the wrong type. unbind clears the target first,
 * so a second unbind throws.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class UgcVideoDetailActivity_ViewBinding implements Unbinder {
  private UgcVideoDetailActivity target;

  @UiThread
  public UgcVideoDetailActivity_ViewBinding(UgcVideoDetailActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UgcVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only ivClose is reset here; the two container fields keep their views after unbind.
    target.ivClose = null;
  }
}
