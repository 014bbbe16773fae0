/*
 * ButterKnife binding for WechatSyncActivity. The constructor looks up three views by id, assigns
 * the two fields and attaches debouncing click listeners that call giveUp, close and ayncAndAuth.
 * unbind reverses all of this and may be called only once.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WechatSyncActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses it to detect a second call.
   */
  private WechatSyncActivity target;
  /**
   * The three views are kept so that unbind can remove their click listeners.
   */
  private View view2131427533;
  private View view2131427596;
  private View view2131427795;

  @UiThread
  public WechatSyncActivity_ViewBinding(final WechatSyncActivity activity, View view) {
    target = activity;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    View boundView = Utils.findRequiredView(view, 2131427596, "field 'bottomTxt' and method 'giveUp'");
    activity.bottomTxt = Utils.castView(boundView, 2131427596, "field 'bottomTxt'", TextView.class);
    view2131427596 = boundView;
    // Debounced listeners keep rapid repeated taps from running the handler more than once.
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.giveUp();
      }
    });
    boundView = Utils.findRequiredView(view, 2131427795, "field 'closeImage' and method 'close'");
    activity.closeImage = Utils.castView(boundView, 2131427795, "field 'closeImage'", ImageView.class);
    view2131427795 = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.close();
      }
    });
    // The sync button has only a click handler and no field, so no cast is needed.
    boundView = Utils.findRequiredView(view, 2131427533, "method 'ayncAndAuth'");
    view2131427533 = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.ayncAndAuth();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatSyncActivity activity = target;
    if (activity == null) {
      // A second unbind throws here instead of clearing again.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target = null;
      activity.bottomTxt = null;
      activity.closeImage = null;
      view2131427596.setOnClickListener(null);
      view2131427596 = null;
      view2131427795.setOnClickListener(null);
      view2131427795 = null;
      view2131427533.setOnClickListener(null);
      view2131427533 = null;
    }
  }
}
