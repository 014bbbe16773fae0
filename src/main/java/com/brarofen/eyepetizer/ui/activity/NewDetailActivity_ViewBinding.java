/*
 * Looks up eight views of the detail screen in source and stores each one, cast to its field type,
 * in NewDetailActivity. unbind nulls every field and forgets the activity, after which another
 * unbind throws.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.DragFloatActionButton;

/**
 * Binds the detail screen's views by id. Each lookup is required, so a layout missing one fails
 * when binding rather than later.
 */
public class NewDetailActivity_ViewBinding implements Unbinder {
  private NewDetailActivity target;

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target, View source) {
    // Kept only so unbind knows which activity to clear.
    this.target = target;

    target.author_header = Utils.findRequiredViewAsType(source, R.id.author_header, "field 'author_header'", ViewGroup.class);
    target.floatActionButton = Utils.findRequiredViewAsType(source, R.id.float_action_button, "field 'floatActionButton'", DragFloatActionButton.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
    target.videoBlurCover = Utils.findRequiredViewAsType(source, R.id.video_blur_cover, "field 'videoBlurCover'", SimpleDraweeView.class);
    target.videoBlurCoverBack = Utils.findRequiredViewAsType(source, R.id.video_blur_cover_back, "field 'videoBlurCoverBack'", SimpleDraweeView.class);
    // The field holds the ViewStub as it is found in the layout, before anything is inflated from
    // it.
    target.videoAdContainer = Utils.findRequiredViewAsType(source, R.id.video_ad_container, "field 'videoAdContainer'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and cleared before the fields, so a second call sees null and throws below
    // instead of clearing twice.
    NewDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Each field set in the constructor goes back to null, so the activity keeps no view after
    // unbinding.
    target.author_header = null;
    target.floatActionButton = null;
    target.contentContainer = null;
    target.fragmentContainer = null;
    target.videoContainer = null;
    target.videoBlurCover = null;
    target.videoBlurCoverBack = null;
    target.videoAdContainer = null;
  }
}
