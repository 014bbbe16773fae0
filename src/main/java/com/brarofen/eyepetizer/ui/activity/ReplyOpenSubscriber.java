/*
 * Opens the detail screen for the item a reply belongs to once VideoReplyActivity's request
 * succeeds. targetType picks the screen: ugc_video starts UgcVideoDetailActivity and ugc_picture
 * starts PictureDetailActivity. Each gets the activity's actionUrl under
 * ARGU_REPLY_MESSAGE_UGC_URL; any other type does nothing.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import outline.util.StringUtil;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.CommonUtils;

class ReplyOpenSubscriber extends BaseSubscriber {

  final VideoReplyActivity replyActivity;
  final String targetType;

  ReplyOpenSubscriber(VideoReplyActivity activity, String targetType) {
    replyActivity = activity;
    this.targetType = targetType;
  }

  @Override
  public void onError(int errorCode, String msg) {
    StringUtil.logWithPrefix("onError: ", msg, VideoReplyActivity.TAG);
    // Only a 404 shows the deleted-content message; other errors are just logged.
    if (errorCode == 404) {
      CommonUtils.showToast(replyActivity.getString(R.string.info_ugc_deleted));
    }
  }

  @Override
  public void onSuccess(Object data) {
    VideoModel videoModel = (VideoModel) data;
    VideoReplyActivity replyActivity = this.replyActivity;
    // equals is called on targetType, so the constructor must not be given a null type.
    if (targetType.equals("ugc_video")) {
      String actionUrl = replyActivity.actionUrl;
      Intent mIntent = new Intent(replyActivity, UgcVideoDetailActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("ARGU_REPLY_MESSAGE_UGC_URL", actionUrl);
      mIntent.putExtras(bundle);
      replyActivity.startActivity(mIntent);
      // overridePendingTransition(0, 0) turns off the window animation for the new screen.
      replyActivity.overridePendingTransition(0, 0);
    } else if (targetType.equals("ugc_picture")) {
      String actionUrl = replyActivity.actionUrl;
      // The picture branch checks the network first and shows a warning instead of opening the
      // screen when offline; the video branch has no such check.
      if (!NetworkUtil.isNetworkConnected()) {
        CommonUtils.showWarning(replyActivity.getString(R.string.error_toast_network));
        return;
      }
      Intent mIntent = new Intent(replyActivity, PictureDetailActivity.class);
      Bundle bundle = new Bundle();
      bundle.putSerializable("ARGU_REPLY_MESSAGE_UGC_URL", actionUrl);
      bundle.putBoolean("argu_ugc_picture_source", false);
      mIntent.putExtras(bundle);
      replyActivity.startActivity(mIntent);
      replyActivity.overridePendingTransition(0, 0);
    }
  }
}
