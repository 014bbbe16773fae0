/*
 * Video share panel built on ShareViewNew. setShareObject takes a VideoModel and fills the shareId
 * and shareFrom fields that are used to request share details. Each share target then records the
 * share and passes the ShareDetail to VideoShareUtil, and every target returns early while no
 * VideoModel is set. recordShare posts an increase event and also raises the local share count, so
 * the model reflects the share without a reload.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.communityshare.VideoShareUtil;
import com.brarofen.eyepetizer.data.request.post.ConsumptionPost;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.mvp.model.PosterPGCModel;
import com.brarofen.eyepetizer.mvp.model.ShareModel.ShareDetail;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.FriendListActivity;
import com.brarofen.eyepetizer.ui.activity.PGCPosterActivity;
import com.brarofen.eyepetizer.util.TextFormatUtils;

public class SimpleVideoShareViewWithViewPager extends ShareViewNew {
  private VideoModel videoModel;

  private TextView primaryActionView;

  public SimpleVideoShareViewWithViewPager(Context context) {
    super(context);
  }

  /**
   * Sends a SHARE/INCREASE consumption post for the model id with no callbacks, then mirrors it
   * locally: a share count of 12 becomes 13. A missing Consumption object only skips the local
   * increment.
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
  private TextView titleView2;
  /**
   * Runs after the base class has set up its views. Either lookup can be null if the layout from
   * getLayoutId lacks that id.
   */
  @Override
  protected void initViews() {
    super.initViews();
    primaryActionView = findViewById(R.id.seen_count);
    titleView2 = findViewById(R.id.detail_video_title);
  }

  @Override
  protected String getShareId() {
    return videoModel == null ? "" : String.valueOf(videoModel.getModelId());
  }

  @Override
  protected ShareDetail.SourceType getShareSourceType() {
    return ShareDetail.SourceType.VIDEO();
  }

    @Override
  protected void onMoreAction() {
  }

  @Override
  protected void copyLink(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareCopyLink((Activity) getContext(), shareDetail);
  }

  @Override
  protected void saveImage(View shareView) {
    if (null==shareModel) {
      AdCacheHelper.requestShareInfo(shareId, shareFrom, new ShareDetailCallback(this, shareView));
    } else {
      logShareAction("POSTERS");
      if (shareModel.getOthers() != null) {
        String shareLinkUrl = shareModel.getOthers().getShareLink();
        if (videoModel != null) {
          PosterPGCModel posterPGCModel = new PosterPGCModel();
          posterPGCModel.setName(videoModel.getTitle());
          posterPGCModel.setDescription(videoModel.getDescription());
          posterPGCModel.setHeaderImage(videoModel.getCoverImageUrl());
          posterPGCModel.setShareLinkUrl(shareLinkUrl);
          posterPGCModel.setTagAndDuration(TextFormatUtils.formatTitleDurationWithFlag(videoModel.getCategory(), videoModel.getDuration(), false));
          posterPGCModel.setTags(videoModel.getTags());
          posterPGCModel.setVideoId(videoModel.getModelId() + "");
          posterPGCModel.setQrcodeLink(shareModel.getOthers().getQrcodeLink());
          PGCPosterActivity.start(getContext(), posterPGCModel);
        }
      }
    }
  }

  @Override
  protected void onChatAction(View v) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    FriendListActivity.start((Activity) getContext(), videoModel.getId() + "", videoModel.getResourceType());
  }

  @Override
  public void shareToQzone(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareToQQ((Activity) getContext(), videoModel, shareDetail);
  }

  @Override
  protected void shareToQq(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareToQQZone((Activity) getContext(), videoModel, shareDetail);
  }

  @Override
  public void shareToWeixinFriends(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareToWeiXinChat((Activity) getContext(), videoModel, shareDetail, null);
  }

  @Override
  public void shareToWeixinMoments(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareToWeiXinMoment((Activity) getContext(), videoModel, shareDetail, null);
  }

  @Override
  public void shareToWeibo(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareToSinaWeibo((Activity) getContext(), videoModel, shareDetail);
  }

  @Override
  public void setShareObject(Object object) {
    videoModel = (VideoModel) object;
    shareId = videoModel.getResourceId();
    shareFrom = videoModel.getResourceType();
  }

  @Override
  public void shareToSystem(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareUseSystem((Activity) getContext(), shareDetail);
  }

  public SimpleVideoShareViewWithViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.simple_video_share_item_with_viewpager;
  }

  public SimpleVideoShareViewWithViewPager(Context context, AttributeSet attrs, int defStyle) {
    // Only this constructor hides tagView; the one- and two-argument constructors leave it as the
    // base set it.
    super(context, attrs, defStyle);
    if (tagView != null) {
      tagView.setVisibility(View.GONE);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.simple_video_share_view_with_viewpager;
  }

  @Override
  protected float getItemWeightSum() {
    return 6.0f;
  }

}
