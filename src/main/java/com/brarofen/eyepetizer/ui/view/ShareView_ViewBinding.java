package com.brarofen.eyepetizer.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class ShareView_ViewBinding implements Unbinder {
  private com.brarofen.eyepetizer.ui.view.ShareView target;
  /**
   * findRequiredView throws when an id is absent, so all six fields are non-null once this
   * returns. Each cast fails if the layout uses a different view type for that id.
   */
  public ShareView_ViewBinding(final com.brarofen.eyepetizer.ui.view.ShareView target, View source) {
    this.target = target;
    target.weiboImageView = (android.widget.ImageView) Utils.findRequiredView(source, R.id.video_share_weibo, "field 'weiboImageView'");
    target.wechatMomentsImageView = (android.widget.ImageView) Utils.findRequiredView(source, R.id.video_share_wechat_moments, "field 'wechatMomentsImageView'");
    target.wechatFriendsImageView = (android.widget.ImageView) Utils.findRequiredView(source, R.id.video_share_wechat_friends, "field 'wechatFriendsImageView'");
    target.qqImageView = (android.widget.ImageView) Utils.findRequiredView(source, R.id.video_share_qq, "field 'qqImageView'");
    target.moreImageView = (android.widget.ImageView) Utils.findRequiredView(source, R.id.video_share_more, "field 'moreImageView'");
    target.shareCancelTextView = (android.widget.TextView) Utils.findRequiredView(source, R.id.share_cancel, "field 'shareCancelTextView'");
  }

  /**
   * Nulls every injected field. Any later use of these views in ShareView gets null.
   */
  @Override public void unbind() {
    target.weiboImageView = null;
    target.wechatMomentsImageView = null;
    target.wechatFriendsImageView = null;
    target.qqImageView = null;
    target.moreImageView = null;
    target.shareCancelTextView = null;
  }
}
