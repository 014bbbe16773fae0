/*
 * Share panel for recommendation feedback. It turns the user's liked and skipped videos into a
 * JSON feedback record and returns that JSON string as the share id when ShareView requests share
 * data. Every platform share is then sent with the link given through setShareObject.
 * submitRecommendFeedback must run before the buttons can load share data, because it is what sets
 * recommendId, shareId and sourceTypeName.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.communityshare.RecommendShareUtil;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.RecommendUserAction;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.udid.UdidHelper;

import java.util.List;

public class RecommendShareView extends ShareView {

  private String recommendId;
  private String shareLink;
  private int position;

  public RecommendShareView(Context context) {
    super(context);
  }

  public RecommendShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Only this constructor hides the system share button and fixes the height to the action bar
   * height; the one- and two-argument constructors go straight to ShareView and skip both.
   */
  public RecommendShareView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    systemShareButton.setVisibility(GONE);
    setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            getContext().getResources()
                .getDimensionPixelSize(R.dimen.action_bar_height)));
  }

  @Override
  public int getLayoutId() {
    return R.layout.recommend_share_layout;
  }

  @Override
  public String getShareId() {
    return recommendId;
  }

  @Override
  public ShareDetail.SourceType getShareSourceType() {
    return ShareDetail.SourceType.RECOMMEND();
  }

  /**
   * Each share method here overwrites the detail's link with shareLink, which comes from
   * setShareObject. Each also casts the context to Activity, so the view must be created with an
   * Activity context.
   */
  @Override
  public void shareCopyLink(ShareDetail shareDetail) {
    String sharePlatform = shareDetail.getSharePlatform().toString();
    shareDetail.setLink(shareLink);
    RecommendShareUtil.shareCopyLink((Activity) getContext(), shareDetail);
  }

  @Override
  public void shareToQQ(ShareDetail shareDetail) {
    String sharePlatform = shareDetail.getSharePlatform().toString();
    shareDetail.setLink(shareLink);
    RecommendShareUtil.shareToQQ((Activity) getContext(), shareDetail);
  }

  @Override
  public void shareToQZone(ShareDetail shareDetail) {
    String sharePlatform = shareDetail.getSharePlatform().toString();
    shareDetail.setLink(shareLink);
    RecommendShareUtil.shareToQQZone((Activity) getContext(), shareDetail);
  }

  @Override
  public void shareToWeiXinChat(ShareDetail shareDetail) {
    String sharePlatform = shareDetail.getSharePlatform().toString();
    shareDetail.setLink(shareLink);
    RecommendShareUtil.shareToWeiXinChat((Activity) getContext(), shareDetail);
  }

  @Override
  public void shareToWeiXinMoment(ShareDetail shareDetail) {
    String sharePlatform = shareDetail.getSharePlatform().toString();
    shareDetail.setLink(shareLink);
    RecommendShareUtil.shareToWeiXinMoment((Activity) getContext(), shareDetail);
  }

  public void setPosition(int position) {
    this.position = position;
  }

  /**
   * The object must be a String holding the link; any other type throws ClassCastException.
   */
  @Override
  public void setShareObject(Object shareObjects) {
    shareLink = (String) shareObjects;
  }

  @Override
  public void shareToSinaWeibo(ShareDetail shareDetail) {
    String sharePlatform = shareDetail.getSharePlatform().toString();
    shareDetail.setLink(shareLink);
    RecommendShareUtil.shareToSinaWeibo((Activity) getContext(), shareDetail);
  }

  @Override
  public void shareUseSystem(ShareDetail shareDetail) {
    String sharePlatform = shareDetail.getSharePlatform().toString();
    shareDetail.setLink(shareLink);
    RecommendShareUtil.shareUseSystem((Activity) getContext(), shareDetail);
  }

  /**
   * Each video in allVideo counts as liked if some entry of likeVideo has the same id, and
   * otherwise as disliked. For ids 1, 2, 3 with only video 2 liked, the lists become [2] and [1,
   * 3]. Videos that appear only in likeVideo are ignored.
   */
  public void submitRecommendFeedback(List<VideoModel> allVideo,
      List<VideoModel> likeVideo) {
    RecommendUserAction recommendUserAction = new RecommendUserAction();
    recommendUserAction.udid = UdidHelper.getUdid(getContext());
    for (VideoModel video : allVideo) {
      boolean likeFound = false;
      for (VideoModel likeItem : likeVideo) {
        if (likeItem.getId() == video.getId()) {
          likeFound = true;
          break;
        }
      }
      if (likeFound) {
        recommendUserAction.likedVideoIdList.add(video.getId());
      } else {
        recommendUserAction.dislikedVideoIdList.add(video.getId());
      }
    }
    // The serialized feedback becomes the share id, so getShareId() below returns this JSON and
    // loadShareModel sends it in the share request.
    recommendId = ManagerUtils.toJsonString(recommendUserAction);

    shareId = getShareId();
    sourceTypeName = getShareSourceType().name;
    loadShareModel();
  }
}
