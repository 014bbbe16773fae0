/*
 * Share panel for picture content. It fills in ShareCardView's per-target hooks by casting its
 * Context to an Activity and calling the matching CommonShareUtil method with the ShareDetail. The
 * friend-list target opens FriendListActivity from the item id and card type. The source type
 * comes from shareInfo.itemType, with UGC_PICTURE as the fallback.
 */
package com.brarofen.eyepetizer.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.communityshare.CommonShareUtil;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail.SourceType;
import com.brarofen.eyepetizer.ui.activity.FriendListActivity;

public class SharePicture extends ShareCardView {

  public SharePicture(Context context) {
    super(context);
  }

  public SharePicture(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SharePicture(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getLayoutId() {
    // Returns the same layout id as ShareVideo and SharePictureLayer, so all three panels share
    // one layout.
    return 2131624780;
  }

  @Override
  public void doShareUseSystem(ShareDetail shareDetail) {
    // Each hook casts getContext() to Activity, so the view must be inflated with an Activity
    // context or the cast throws ClassCastException.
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

    // Unlike the base class there is no "video" special case. Example: itemType "video" yields new
    // SourceType("video"), and null or "" yields UGC_PICTURE().
    if (!TextUtils.isEmpty(shareInfo.itemType)){
      return new SourceType(shareInfo.itemType);
    }
    return SourceType.UGC_PICTURE();
  }

  @Override
  public void shareToFriendList() {
    // Concatenating with "" turns itemId into a String whatever its declared type. shareInfo must
    // be non-null, which the base shareChat check ensures.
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
