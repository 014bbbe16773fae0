/*
 * Callback that receives loaded share data, stores it on the share view and enables that view's
 * controls for each share target the model provides; load failures are ignored.
 */
package com.brarofen.eyepetizer.ui.view.share;

import com.brarofen.eyepetizer.helper.ShareCallback;
import com.brarofen.eyepetizer.mvp.model.ShareModel;

class ShareDataListener implements ShareCallback {
  final ShareViewNew shareView;

  ShareDataListener(ShareViewNew shareView) {
    this.shareView = shareView;
  }

  @Override
  public void onShareLoaded(ShareModel shareModel) {
    // A null model leaves the stored model and every control's state unchanged.
    if (shareModel == null) {
      return;
    }
    shareView.shareModel = shareModel;
    if (shareModel.getWeixinMoment() != null) {
      shareView.setViewEnabled(shareView.subtitleView, true);
      // With forceWebPage set, the moment and chat details are rewritten to the WEB_PAGE item
      // type, while the other targets keep theirs.
      if (shareView.forceWebPage) {
        shareModel.getWeixinMoment().setItemType(ShareModel.ShareDetail.ItemType.WEB_PAGE.name());
      }
    }
    if (shareView.shareModel.getWeixinChat() != null) {
      shareView.setViewEnabled(shareView.hintView, true);
      if (shareView.forceWebPage) {
        shareModel.getWeixinChat().setItemType(ShareModel.ShareDetail.ItemType.WEB_PAGE.name());
      }
    }
    if (shareView.shareModel.getWeibo() != null) {
      shareView.setViewEnabled(shareView.titleView, true);
    }
    // The qq target enables two controls, as does the others entry.
    if (shareView.shareModel.getQq() != null) {
      shareView.setViewEnabled(shareView.footerView, true);
      shareView.setViewEnabled(shareView.headerView, true);
    }
    if (shareView.shareModel.getOthers() != null) {
      shareView.setViewEnabled(shareView.tagView, true);
      shareView.setViewEnabled(shareView.counterView, true);
    }
  }

  @Override
  public void onFailed(String errorMsg) {
  }
}
