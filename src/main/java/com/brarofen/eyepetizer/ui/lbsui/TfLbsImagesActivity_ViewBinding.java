/*
 * Binds TfLbsImagesActivity's view fields to views found by id in the given root view and connects
 * the publish and finish buttons to the activity's methods of the same names. unbind then releases
 * those references and listeners. It must be called at most once per binding, because a second
 * call throws.
 */
package com.brarofen.eyepetizer.ui.lbsui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.upload.UploadView;

public class TfLbsImagesActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a repeated call.
   */
  private TfLbsImagesActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View publishView;

  private View finishView;

  @UiThread
  public TfLbsImagesActivity_ViewBinding(final TfLbsImagesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has a different type; the quoted
    // text names the field in that error.
    target.mImageRecyclerview = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'mImageRecyclerview'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTopGallery = Utils.findRequiredViewAsType(source, R.id.top_gallery, "field 'mTopGallery'", FrameLayout.class);
    target.mViewPagerMain = Utils.findRequiredViewAsType(source, R.id.view_pager_main, "field 'mViewPagerMain'", ViewPager.class);
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'mPagerIndicator'", TextView.class);
    target.uploadView = Utils.findRequiredViewAsType(source, R.id.upload_view, "field 'uploadView'", UploadView.class);
    target.uploadViewWrapper = Utils.findRequiredView(source, R.id.upload_view_wrapper, "field 'uploadViewWrapper'");
    view = Utils.findRequiredView(source, R.id.publish_button, "method 'publish'");
    publishView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled, so a quick double tap calls publish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publish();
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_button, "method 'finish'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TfLbsImagesActivity target = this.target;
    // The target is cleared first, so any later call fails here rather than clearing fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageRecyclerview = null;
    target.mTitle = null;
    target.mViewPagerMain = null;
    target.mPagerIndicator = null;
    target.uploadView = null;
    target.uploadViewWrapper = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    publishView.setOnClickListener(null);
    publishView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
