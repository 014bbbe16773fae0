/*
 * Wires HomePageHeaderCoverFragment's cover and video view fields to their views by id when
 * ButterKnife binds the fragment, and clears them on unbind.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;

public class HomePageHeaderCoverFragment_ViewBinding implements Unbinder {
  private HomePageHeaderCoverFragment target;

  @UiThread
  public HomePageHeaderCoverFragment_ViewBinding(HomePageHeaderCoverFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout mismatch fails at bind time.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", SimpleDraweeView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VrSwitchVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageHeaderCoverFragment target = this.target;
    // unbind may run only once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.videoView = null;
  }
}
