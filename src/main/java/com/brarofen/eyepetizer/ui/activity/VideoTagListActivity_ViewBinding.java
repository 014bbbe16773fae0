/*
 * Looks up the three views VideoTagListActivity uses from the given root and assigns them to its
 * fields, failing at bind time if an id is missing or the view has another type. unbind nulls
 * those fields and the stored target, and a second call throws IllegalStateException.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.VideoDetailTagListView;

public class VideoTagListActivity_ViewBinding implements Unbinder {
  private VideoTagListActivity target;

  @UiThread
  public VideoTagListActivity_ViewBinding(VideoTagListActivity target, View source) {
    this.target = target;

    target.tagListView = Utils.findRequiredViewAsType(source, R.id.tag_list_view, "field 'tagListView'", VideoDetailTagListView.class);
    target.imageViewBlurred = Utils.findRequiredViewAsType(source, R.id.image_view_backdrop, "field 'imageViewBlurred'", SimpleDraweeView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
  }

  @Override
  @CallSuper public void unbind() {
    VideoTagListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields lets the null check above catch a repeated unbind.
    this.target = null;

    target.tagListView = null;
    target.imageViewBlurred = null;
    target.container = null;
  }
}
