/*
 * Video share panel built on the older ShareView base. setShareObject stores the VideoModel, sets
 * shareId and sourceTypeName from its resource fields and writes the bracketed title. Each share
 * target then records the share and delegates to VideoShareUtil, and all targets do nothing until
 * a model is set. setItemCount selects which platform buttons are visible.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.communityshare.VideoShareUtil;
import com.brarofen.eyepetizer.data.request.post.ConsumptionPost;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

public class VideoShareView extends ShareView {
  private VideoModel videoModel;

  /**
   * 请通过 {@link #setItemCount 设置}item个数
   */
  public VideoShareView(Context context) {
    super(context);
  }

  /**
   * Posts a SHARE/INCREASE consumption event with no callbacks and mirrors it on the local count,
   * so 7 becomes 8. The local step is skipped when no Consumption is attached.
   */
  private void recordShare(VideoModel videoModel) {
    if (videoModel == null) {
      return;
    }
    ConsumptionPost consumptionPost = new ConsumptionPost(videoModel.getModelId(), ConsumptionPost.Name.SHARE, ConsumptionPost.Action.INCREASE);
    consumptionPost.send(null, null);  // 记录分享操作
    VideoModel.Consumption consumption = videoModel.getConsumption();
    if (consumption != null) {
      consumption.setShareCount(consumption.getShareCount() + 1);
    }
  }

  @Override
  public String getShareId() {
    return videoModel == null ? "" : String.valueOf(videoModel.getModelId());
  }

  @Override
  public ShareDetail.SourceType getShareSourceType() {
    return ShareDetail.SourceType.VIDEO();
  }

  @Override
  public void shareCopyLink(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareCopyLink((Activity) getContext(), shareDetail);
  }

  @Override
  public void shareToQQ(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareToQQ((Activity) getContext(), videoModel, shareDetail);
  }

  @Override
  public void shareToQZone(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareToQQZone((Activity) getContext(), videoModel, shareDetail);
  }

  @Override
  public void shareToWeiXinChat(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareToWeiXinChat((Activity) getContext(), videoModel, shareDetail, null);
  }

  @Override
  public void shareToWeiXinMoment(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareToWeiXinMoment((Activity) getContext(), videoModel, shareDetail, null);
  }

  @Override
  public void shareToSinaWeibo(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareToSinaWeibo((Activity) getContext(), videoModel, shareDetail);
  }

  /**
   * Hides all seven buttons first, so an earlier call leaves nothing visible behind. A count of 1
   * shows QQ, Weibo and both WeChat buttons (four). A count of 2 adds copy link and QZone (six).
   * Any other value, including 0 or a negative, shows system share, QZone, QQ, Weibo and both
   * WeChat buttons (six, with no copy link). The count selects a preset rather than giving a
   * literal number of buttons.
   */
  public void setItemCount(int count) {
    systemShareButton.setVisibility(GONE);
    qzoneButton.setVisibility(GONE);
    qqButton.setVisibility(GONE);
    weiboButton.setVisibility(GONE);
    wechatMomentButton.setVisibility(GONE);
    wechatChatButton.setVisibility(GONE);
    copyLinkButton.setVisibility(GONE);

    switch (count) {
      case 1:
        qqButton.setVisibility(VISIBLE);
        weiboButton.setVisibility(VISIBLE);
        wechatMomentButton.setVisibility(VISIBLE);
        wechatChatButton.setVisibility(VISIBLE);
        break;
      case 2:
        copyLinkButton.setVisibility(VISIBLE);
        qzoneButton.setVisibility(VISIBLE);
        qqButton.setVisibility(VISIBLE);
        weiboButton.setVisibility(VISIBLE);
        wechatMomentButton.setVisibility(VISIBLE);
        wechatChatButton.setVisibility(VISIBLE);
        break;
      default:
        systemShareButton.setVisibility(VISIBLE);
        qzoneButton.setVisibility(VISIBLE);
        qqButton.setVisibility(VISIBLE);
        weiboButton.setVisibility(VISIBLE);
        wechatMomentButton.setVisibility(VISIBLE);
        wechatChatButton.setVisibility(VISIBLE);
        break;
    }
  }

  @Override
  public void setShareObject(Object object) {
    // Requires a non-null VideoModel. The title view is looked up on every call and skipped if the
    // layout has no such view; the title is wrapped in corner brackets, so "Sea" is shown as
    // 「Sea」.
    videoModel = (VideoModel) object;
    shareId = videoModel.getResourceId();
    sourceTypeName = videoModel.getResourceType();
    TextView titleView2 = findViewById(R.id.detail_video_title);
    if (null != titleView2) {
      titleView2.setText("「" + videoModel.getTitle() + "」");
    }
  }

  @Override
  public void shareUseSystem(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareUseSystem((Activity) getContext(), shareDetail);
  }

  public VideoShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoShareView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Only the three-argument constructor hides the system share button, and a later setItemCount
    // call can show it again.
    systemShareButton.setVisibility(GONE);
  }

  @Override
  public int getLayoutId() {
    return R.layout.video_share_view;
  }
}
