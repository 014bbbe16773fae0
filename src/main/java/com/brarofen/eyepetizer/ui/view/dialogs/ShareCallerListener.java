package com.brarofen.eyepetizer.ui.view.dialogs;

import android.view.View;

import com.brarofen.eyepetizer.ui.view.share.ShareViewNew;

/**
 * Closes the "more" popup once one of its share rows has been used; the share itself is done by
 * the share view before this is called.
 */
class ShareCallerListener extends ShareViewNew.NoOpShareListener {

  private final DetailMoreDialog dialog;

  ShareCallerListener(DetailMoreDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onWechatMoments(View v) {
    dialog.dismissPopup();
  }

  @Override public void onQq(View v) {
    dialog.dismissPopup();
  }

  @Override public void onQzone(View v) {
    dialog.dismissPopup();
  }

  @Override public void onWechatFriends(View v) {
    dialog.dismissPopup();
  }

  @Override public void onWeibo(View v) {
    dialog.dismissPopup();
  }

  @Override public void onSystemShare(View v) {
    dialog.dismissPopup();
  }

  @Override public void onSaveImage(View v) {
    dialog.dismissPopup();
  }

  @Override public void onMoreAction(View v) {
    dialog.dismissPopup();
  }

  @Override public void onCopyLink(View v) {
    dialog.dismissPopup();
  }

  @Override public void onChat(View v) {
    dialog.dismissPopup();
  }
}
