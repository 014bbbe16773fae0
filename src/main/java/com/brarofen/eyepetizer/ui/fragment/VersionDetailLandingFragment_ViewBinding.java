/*
 * Binds the two images and the skip view of VersionDetailLandingFragment. The skip view is also
 * wired to the fragment's jump method through a debouncing click listener. unbind clears the three
 * fields and removes the listener, so a click after unbinding cannot reach the fragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VersionDetailLandingFragment_ViewBinding implements Unbinder {
  private VersionDetailLandingFragment target;

  /**
   * Kept only so that unbind can detach the click listener it set.
   */
  private View clickView;

  @UiThread
  public VersionDetailLandingFragment_ViewBinding(final VersionDetailLandingFragment target,
      final View source) {
    this.target = target;

    target.imageBackground = Utils.findRequiredViewAsType(source, 2131428250, "field 'imageBackground'", ImageView.class);
    target.versionBage = Utils.findRequiredViewAsType(source, 2131428284, "field 'versionBage'", ImageView.class);

    View view;
    // A single lookup serves both the field and the click handler. Its description names both, so
    // a missing id reports both uses.
    view = Utils.findRequiredView(source, 2131427685, "field 'imageIconWhite' and method 'jump'");
    target.imageIconWhite = Utils.castView(view, 2131427685, "field 'imageIconWhite'", TextView.class);
    clickView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap calls jump only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.jump();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionDetailLandingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBackground = null;
    target.versionBage = null;
    target.imageIconWhite = null;

    // Removing the listener stops a later click from calling jump on a fragment whose binding has
    // been released.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
