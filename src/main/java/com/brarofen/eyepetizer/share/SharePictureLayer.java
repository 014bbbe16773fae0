/*
 * Picture share panel that matches SharePicture in every hook: CommonShareUtil for each share
 * target, FriendListActivity from item id and card type, and the same layout. The one difference
 * is that its source type is always UGC_PICTURE, whatever shareInfo.itemType says. All hooks cast
 * getContext() to Activity, so it must be inflated inside an Activity.
 */
package com.brarofen.eyepetizer.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.communityshare.CommonShareUtil;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.SourceType;
import com.brarofen.eyepetizer.ui.activity.FriendListActivity;

public class SharePictureLayer extends ShareCardView {

  public SharePictureLayer(Context context) {
    super(context);
  }

  public SharePictureLayer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SharePictureLayer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getLayoutId() {
    return 2131624780;
  }

  @Override
  public void doShareUseSystem(ShareDetail shareDetail) {
    CommonShareUtil.shareUseSystem((Activity)getContext(), shareDetail);
  }

  @Override
  public void doShareToWeiXinChat(ShareDetail shareDetail) {
    CommonShareUtil.shareToWeiXinChat((Activity)getContext(), shareDetail);
  }

  @Override
  public void doShareToWeiXinMoment(ShareDetail shareDetail) {
    CommonShareUtil.shareToWeiXinMoment((Activity)getContext(), shareDetail);
  }

  @Override
  public void doShareToSinaWeibo(ShareDetail shareDetail) {
    CommonShareUtil.shareToSinaWeibo((Activity)getContext(), shareDetail);
  }

  @Override
  public SourceType getShareSourceType() {
    // Ignores shareInfo.itemType entirely, so this method works even when shareInfo is null.
    return SourceType.UGC_PICTURE();
  }

  @Override
  public void shareToFriendList() {
    // itemId + "" converts the id to a String before passing it with cardType to the friend list.
    FriendListActivity.start((Activity)getContext(), shareInfo.itemId+"", shareInfo.cardType);
  }

  @Override
  public void copyLink(ShareDetail shareDetail) {
    CommonShareUtil.shareCopyLink((Activity)getContext(), shareDetail);
  }

  @Override
  public void doShareToQQ(ShareDetail shareDetail) {
    CommonShareUtil.shareToQQ((Activity)getContext(), shareDetail);
  }

  @Override
  public void shareToQQZone(ShareDetail shareDetail) {
    CommonShareUtil.shareToQQZone((Activity)getContext(), shareDetail);
  }
}
