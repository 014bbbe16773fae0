/*
 * Applies a share flag to WebViewActivity's toolbar; it is posted through the web view, so the
 * toolbar change runs on the UI thread.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.ui.view.ToolbarView;

class ShareStateUpdater implements Runnable {
  final boolean shareable;
  final WebViewActivity activity;

  ShareStateUpdater(WebViewActivity activity, boolean shareable) {
    this.activity = activity;
    this.shareable = shareable;
  }

  @Override public void run() {
    if (shareable) {
      activity.toolbar.setRightType(ToolbarView.RightIconType.SHARE);
      // The listener keeps this updater so it reads pageLabel and url at tap time.
      activity.toolbar.setRightAreaOnClickListener(new ShareClickListener(this));
    } else {
      activity.toolbar.setRightType(ToolbarView.RightIconType.EMPTY);
    }
  }
}
