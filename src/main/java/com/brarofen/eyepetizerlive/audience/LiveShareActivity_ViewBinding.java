/*
 * Connects LiveShareActivity's container, shareView and background fields to their views by id and
 * clears them again on unbind. Each lookup requires its view to exist with the expected type.
 * Unbind may run only once per binding.
 */
package com.brarofen.eyepetizerlive.audience;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.share.LiveShareViewWithViewPager;

public class LiveShareActivity_ViewBinding implements Unbinder {
  private LiveShareActivity target;

  @UiThread
  public LiveShareActivity_ViewBinding(LiveShareActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveShareActivity_ViewBinding(LiveShareActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_video, "field 'shareView'", LiveShareViewWithViewPager.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveShareActivity target = this.target;
    // A second unbind throws an exception instead of running without effect.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is cleared before the fields, so any later unbind call hits the check
    // above.
    this.target = null;

    target.container = null;
    target.shareView = null;
    target.background = null;
  }
}
