package com.brarofen.eyepetizer.ui.view.share;

import android.view.View;

import com.brarofen.eyepetizer.helper.ShareCallback;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Finishes a share button tap made before the share data had loaded: the loaded data is kept on
 * the share view and the tapped button is clicked again, which now shares. A failure is shown as
 * a toast and the next tap asks again.
 */
class ShareClickLoadCallback implements ShareCallback {

  private final ShareView shareView;
  private final View clickedView;

  ShareClickLoadCallback(ShareView shareView, View clickedView) {
    this.shareView = shareView;
    this.clickedView = clickedView;
  }

  @Override
  public void onShareLoaded(ShareModel shareModel) {
    if (shareModel == null) {
      return;
    }
    shareView.shareModel = shareModel;
    clickedView.performClick();
  }

  @Override
  public void onFailed(String msg) {
    if (msg != null && !msg.isEmpty()) {
      CommonUtils.showToast(msg);
    }
  }
}
