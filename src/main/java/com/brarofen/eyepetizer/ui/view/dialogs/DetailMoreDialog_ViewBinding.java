/*
 * Binds DetailMoreDialog to its inflated layout. The constructor stores the share view into the
 * dialog and attaches debounced click listeners to four action buttons: three call dialog methods,
 * and the feedback button opens a deep link itself and then dismisses. unbind() reverses this by
 * detaching the listeners and dropping the references. ButterKnife.bind(this, rootLayout) in the
 * dialog's show() creates this binder.
 */
package com.brarofen.eyepetizer.ui.view.dialogs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.ui.view.share.SimpleVideoShareViewWithViewPager;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

public class DetailMoreDialog_ViewBinding implements Unbinder {
  private DetailMoreDialog target;

  /**
   * Button views are kept so unbind() can remove their listeners.
   */
  private View reportView;

  private View feedbackView;

  private View settingsView;

  private View speedView;

  @UiThread
  public DetailMoreDialog_ViewBinding(final DetailMoreDialog target, View source) {
    this.target = target;

    // Required lookups throw an exception naming the field or method when the id is absent from
    // the layout or the view has the wrong type.
    target.shareView = Utils.findRequiredViewAsType(source, 2131429211, "field 'shareView'", SimpleVideoShareViewWithViewPager.class);
    View view;
    view = Utils.findRequiredView(source, 2131427627, "method 'onReport'");
    reportView = view;
    // The listener is debounced, so a quick burst of taps runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReport();
      }
    });
    view = Utils.findRequiredView(source, 2131427626, "method 'onPlayFeedback'");
    feedbackView = view;
    // DetailMoreDialog has no feedback handler, so this listener does the work inline and then
    // closes the popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // opens the playback feedback web page
        DeepLinkHandler.openDeepLink(
            "eyepetizer://webview/?title=%E6%92%AD%E6%94%BE%E9%97%AE%E9%A2%98%E5%8F%8D%E9%A6%88&url=https%3A%2F%2Fh5.videohub.example%2Fv1%2Fplay-report");
        target.dismissPopup();
      }
    });
    view = Utils.findRequiredView(source, 2131427628, "method 'onPlaySettings'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlaySettings();
      }
    });
    view = Utils.findRequiredView(source, 2131427629, "method 'changePlaySpeed'");
    speedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePlaySpeed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailMoreDialog target = this.target;
    // A second unbind() throws, because target is nulled on the first call before the views are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareView = null;

    reportView.setOnClickListener(null);
    reportView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    speedView.setOnClickListener(null);
    speedView = null;
  }
}
