/*
 * Binds the blurred and detail cover views of VideoDetailCoverFragment by id on construction and
 * clears them on unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;

public class VideoDetailCoverFragment_ViewBinding implements Unbinder {
  private VideoDetailCoverFragment target;

  @UiThread
  public VideoDetailCoverFragment_ViewBinding(VideoDetailCoverFragment target, View source) {
    this.target = target;

    // Both ids are required; a missing view or a view of another type fails here rather than
    // later.
    target.imageViewBlurred = Utils.findRequiredViewAsType(source, R.id.img_video_item_cover_blurred, "field 'imageViewBlurred'", SimpleDraweeView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_video_item_cover, "field 'imageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailCoverFragment target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBlurred = null;
    target.imageView = null;
  }
}
