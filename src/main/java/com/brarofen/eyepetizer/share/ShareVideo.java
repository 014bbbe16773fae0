/*
 * Share panel for video content that fills in ShareCardView's per-target hooks. System share and
 * copy link go through VideoShareUtil. Chat, moment and Sina Weibo go through ShareHelper with
 * shareInfo's cover image, and QQ and QZone go through ShareUtil with the same cover. The friend
 * list opens from cardId and itemType. Every hook casts getContext() to Activity.
 */
package com.brarofen.eyepetizer.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.communityshare.VideoShareUtil;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.ui.activity.FriendListActivity;

public class ShareVideo extends ShareCardView {

  public ShareVideo(Context context) {
    super(context);
  }

  public ShareVideo(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShareVideo(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getLayoutId() {
    return 2131624780;
  }

  @Override
  public void doShareUseSystem(ShareDetail shareDetail) {
    VideoShareUtil.shareUseSystem((Activity)getContext(), shareDetail);
  }

  @Override
  public void doShareToWeiXinChat(ShareDetail shareDetail) {
    // Passes null third and the cover URL fourth. The Sina Weibo call below passes the same two
    // values in the opposite order.
    ShareHelper.shareToWeiXinChat((Activity)getContext(), shareDetail, null, shareInfo.getCover());
  }

  @Override
  public void doShareToWeiXinMoment(ShareDetail shareDetail) {
    ShareHelper.shareToWeiXinMoment((Activity)getContext(), shareDetail, null, shareInfo.getCover());
  }

  @Override
  public void doShareToSinaWeibo(ShareDetail shareDetail) {
    ShareHelper.shareToSinaWeibo((Activity)getContext(), shareDetail, shareInfo.getCover(), null);
  }

  @Override
  public void prepareShare() {
    if (shareInfo == null){
      return;
    }
  }

  @Override
  public void shareToFriendList() {
    // Uses cardId and itemType, unlike the picture panels, which pass itemId and cardType.
    FriendListActivity.start((Activity)getContext(), shareInfo.cardId,shareInfo.itemType);
  }

  @Override
  public void copyLink(ShareDetail shareDetail) {
    VideoShareUtil.shareCopyLink((Activity)getContext(), shareDetail);
  }

  @Override
  public void doShareToQQ(ShareDetail shareDetail) {
    ShareUtil.shareToQQ((Activity)getContext(), shareDetail, shareInfo.getCover());
  }

  @Override
  public void shareToQQZone(ShareDetail shareDetail) {
    Activity activity = (Activity)getContext();
    String shareImageUrl = shareInfo.getCover();
    // Only this target skips the call when shareDetail is null. The other hooks pass shareDetail
    // through as given.
    if (shareDetail != null) {
      ShareUtil.shareToQQZone(activity, shareDetail, shareImageUrl);
    }
  }
}
