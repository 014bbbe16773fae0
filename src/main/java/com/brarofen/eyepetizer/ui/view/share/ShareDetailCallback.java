/*
 * Bridges a share-info request back to the share bar: on a non-null result it stores the model in
 * the ShareViewNew and clicks the original icon again, so that icon's handler reruns with data.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.view.View;

import com.brarofen.eyepetizer.helper.ShareCallback;
import com.brarofen.eyepetizer.mvp.model.ShareModel;

class ShareDetailCallback implements ShareCallback {

  final ShareViewNew shareView;
  final View view;

  ShareDetailCallback(ShareViewNew shareView, View view) {
    this.shareView = shareView;
    this.view = view;
  }

  @Override
  public void onShareLoaded(ShareModel shareModel) {
    if(shareModel == null){
      return;
    }
    shareView.shareModel = shareModel;
    if(view != null) {
      view.performClick();
    }
  }

  @Override
  public void onFailed(String message) {

  }
}
