/*
 * Share panel for a picture card whose content is either a VideoModel or a UgcPictureModel.
 * setShareObject records the model, its resource id and its resource type, then calls
 * loadShareModel. logShareClick and shareChat use the video when one is set and otherwise the
 * picture. Each share target passes only the share detail to the matching CommonShareUtil method,
 * and onFinishInflate puts this panel's icons on the buttons.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.communityshare.CommonShareUtil;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.mvp.model.UgcPictureModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.FriendListActivity;

public class PictureCardShareView extends ShareView {

  /**
   * Model id returned by getShareId. It is separate from the inherited shareId, which
   * setShareObject fills with the resource id.
   */
  private long modelId;
  private VideoModel video;
  private UgcPictureModel picture;

  public PictureCardShareView(Context context) {
    super(context);
  }

  public PictureCardShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PictureCardShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public int getLayoutId() {
    return R.layout.share_panel_view_picture;
  }

  @Override public String getShareId() {
    return String.valueOf(modelId);
  }

  @Override public ShareModel.ShareDetail.SourceType getShareSourceType() {
    return ShareModel.ShareDetail.SourceType.UGC_PICTURE();
  }

  /**
   * The video wins when both models are set; if neither is set, nothing is logged.
   */
  @Override public void logShareClick(String shareTo) {
    if (video != null) {
      ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE, shareTo, null, video);
    } else if (picture != null) {
      ManagerUtils
          .logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE, shareTo, null, picture);
    }
  }

  @Override public void shareCopyLink(ShareModel.ShareDetail shareDetail) {
    CommonShareUtil.shareCopyLink((Activity) getContext(), shareDetail);
  }

  /**
   * Opens the friend list for the video or else the picture, passing its id as a string and its
   * resource type; it does nothing if neither is set.
   */
  @Override public void shareChat(ShareModel.ShareDetail shareDetail) {
    if (video != null) {
      FriendListActivity
          .start((Activity) getContext(), video.getId() + "", video.getResourceType());
    } else if (picture != null) {
      FriendListActivity
          .start((Activity) getContext(), picture.getId() + "", picture.getResourceType());
    }
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();

    // Each call sets only the top drawable; a 0 in any other slot leaves that side without a
    // drawable.
    weiboButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_share_weibo_logo, 0,
        0);
    wechatMomentButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_share_pyq_logo,
        0, 0);
    wechatChatButton.setCompoundDrawablesWithIntrinsicBounds(0,
        R.drawable.detail_share_wechat_logo, 0, 0);
    qqButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_share_qq_logo, 0, 0);
    qzoneButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_share_qzone_logo, 0, 0);
    systemShareButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_share_more_logo,
        0, 0);
    chatButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.detail_share_chat_logo, 0, 0);
  }

  @Override public void shareToQQ(ShareModel.ShareDetail shareDetail) {
    CommonShareUtil.shareToQQ((Activity) getContext(), shareDetail);
  }

  @Override public void shareToQZone(ShareModel.ShareDetail shareDetail) {
    CommonShareUtil.shareToQQZone((Activity) getContext(), shareDetail);
  }

  @Override public void shareToWeiXinChat(ShareModel.ShareDetail shareDetail) {
    CommonShareUtil.shareToWeiXinChat((Activity) getContext(), shareDetail);
  }

  @Override public void shareToWeiXinMoment(ShareModel.ShareDetail shareDetail) {
    CommonShareUtil.shareToWeiXinMoment((Activity) getContext(), shareDetail);
  }

  /**
   * Accepts a VideoModel or a UgcPictureModel. Any other type changes no field but still calls
   * loadShareModel. Setting a picture clears any video set earlier, so logging and chat use the
   * picture.
   */
  @Override public void setShareObject(Object obj) {
    if (obj instanceof VideoModel) {
      VideoModel videoModel = (VideoModel) obj;
      modelId = videoModel.getModelId();
      // Setting a video leaves an earlier picture in place, but logging and chat check video
      // first, so the video is used.
      video = videoModel;
      shareId = videoModel.getResourceId();
      sourceTypeName = video.getResourceType();
    } else if (obj instanceof UgcPictureModel) {
      UgcPictureModel model = (UgcPictureModel) obj;
      modelId = model.getModelId();
      video = null;
      picture = model;
      shareId = model.getResourceId();
      sourceTypeName = picture.getResourceType();
    }
    // Runs even when obj matched neither type, with whatever shareId and sourceTypeName were set
    // before.
    loadShareModel();
  }

  @Override public void shareToSinaWeibo(ShareModel.ShareDetail shareDetail) {
    CommonShareUtil.shareToSinaWeibo((Activity) getContext(), shareDetail);
  }

  @Override public void shareUseSystem(ShareModel.ShareDetail shareDetail) {
    CommonShareUtil.shareUseSystem((Activity) getContext(), shareDetail);
  }
}
