/*
 * Binds PictureDetailFragment's photo view, container, pager and index label from the inflated
 * layout into the fragment's fields, and sends taps on the photo or the container to
 * onContainerClicked. The constructor looks up each required view and casts it to its field type.
 * It keeps the two clickable views so that unbind can detach their listeners later. Each binding
 * can be unbound once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.PhotoViewPager;

public class PictureDetailFragment_ViewBinding implements Unbinder {
  private PictureDetailFragment target;

  /**
   * Kept only so that unbind can remove the listener set on the photo view.
   */
  private View pictureClickView;

  private View containerClickView;

  @UiThread
  public PictureDetailFragment_ViewBinding(final PictureDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131428811, "field 'pictureView' and method 'onContainerClicked'");
    target.pictureView = Utils.castView(view, 2131428811, "field 'pictureView'", PhotoView.class);
    pictureClickView = view;
    // The photo and the container share one handler, so a tap on either one runs the same
    // onContainerClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "field 'rlContainer' and method 'onContainerClicked'");
    target.rlContainer = Utils.castView(view, R.id.container, "field 'rlContainer'", RelativeLayout.class);
    containerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContainerClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, 2131428795, "field 'viewPager'", PhotoViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, 2131429508, "field 'tvIndex'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PictureDetailFragment target = this.target;
    // target is cleared on the first call, so a second unbind finds null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureView = null;
    target.viewPager = null;
    target.tvIndex = null;

    // Detaching the listeners drops the anonymous instances, which hold a reference to the
    // fragment.
    pictureClickView.setOnClickListener(null);
    pictureClickView = null;
    containerClickView.setOnClickListener(null);
    containerClickView = null;
  }
}
