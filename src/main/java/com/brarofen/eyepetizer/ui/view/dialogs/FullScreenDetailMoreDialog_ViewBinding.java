/*
 * Binds FullScreenDetailMoreDialog to its inflated layout. Eight views are stored into the
 * dialog's fields, and three of them (offline, cast and report) get debounced click listeners that
 * call cacheVideo, bindLeCast and bindReport. unbind() detaches those three listeners, nulls the
 * collect, offline, screen-mode and sequence fields, and throws if called twice.
 */
package com.brarofen.eyepetizer.ui.view.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.ui.view.DownloadButton;

public class FullScreenDetailMoreDialog_ViewBinding implements Unbinder {
  private FullScreenDetailMoreDialog target;

  /**
   * These views carry listeners and are kept so unbind() can detach them.
   */
  private View offlineView;

  private View leCastView;

  private View reportView;

  @UiThread
  public FullScreenDetailMoreDialog_ViewBinding(final FullScreenDetailMoreDialog target,
      View source) {
    this.target = target;

    View view;
    target.txt_action_collect = Utils.findRequiredViewAsType(source, 2131429706, "field 'txt_action_collect'", TextView.class);
    // One lookup serves both the field and the listener; castView then throws an exception if the
    // view is not a DownloadButton.
    view = Utils.findRequiredView(source, 2131429711, "field 'actionOffline' and method 'bindDownload'");
    target.actionOffline = Utils.castView(view, 2131429711, "field 'actionOffline'", DownloadButton.class);
    offlineView = view;
    // Each debounced tap starts the cacheVideo download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cacheVideo(v);
      }
    });
    // The cast button follows the same pattern: stored as a TextView and wired to bindLeCast.
    view = Utils.findRequiredView(source, 2131429710, "field 'txt_action_lecast' and method 'bindLeCast'");
    target.txt_action_lecast = Utils.castView(view, 2131429710, "field 'txt_action_lecast'", TextView.class);
    leCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindLeCast();
      }
    });
    // These fields get no click binding here; the dialog's refresh methods attach their listeners.
    target.txt_action_innerfull = Utils.findRequiredViewAsType(source, 2131429709, "field 'txt_action_innerfull'", TextView.class);
    target.sequePlayModeAuto = Utils.findRequiredViewAsType(source, 2131429190, "field 'sequePlayModeAuto'", TextView.class);
    target.sequePlayModeSingle = Utils.findRequiredViewAsType(source, 2131429192, "field 'sequePlayModeSingle'", TextView.class);
    target.sequePlayModePause = Utils.findRequiredViewAsType(source, 2131429191, "field 'sequePlayModePause'", TextView.class);
    // Stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, 2131429713, "field 'txt_action_report' and method 'bindReport'");
    target.txt_action_report = view;
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenDetailMoreDialog target = this.target;
    // target is nulled first, so a second unbind() throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_action_collect = null;
    target.actionOffline = null;
    target.txt_action_innerfull = null;
    target.sequePlayModeAuto = null;
    target.sequePlayModeSingle = null;
    target.sequePlayModePause = null;

    // Clearing offlineView's listener removes the cacheVideo click handler.
    offlineView.setOnClickListener(null);
    offlineView = null;
    leCastView.setOnClickListener(null);
    leCastView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
