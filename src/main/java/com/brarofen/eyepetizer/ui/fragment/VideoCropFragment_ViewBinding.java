/*
 * Binds toolbar, video_view, thumb_bar and tv_duration from the inflated layout into
 * VideoCropFragment's fields, and sets all four back to null on unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.editbar.VideoThumbBar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class VideoCropFragment_ViewBinding implements Unbinder {
  private VideoCropFragment target;

  @UiThread
  public VideoCropFragment_ViewBinding(VideoCropFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing or its view has another type,
    // so the fragment's later null checks on videoView only matter after unbind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VrSwitchVideoView.class);
    target.thumbBar = Utils.findRequiredViewAsType(source, R.id.thumb_bar, "field 'thumbBar'", VideoThumbBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCropFragment target = this.target;
    // Throws on a second call; the fragment's single call in onDestroyView nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.videoView = null;
    target.thumbBar = null;
    target.tvDuration = null;
  }
}
