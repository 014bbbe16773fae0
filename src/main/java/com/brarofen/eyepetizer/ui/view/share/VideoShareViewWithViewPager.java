/*
 * ViewPager-based video share panel built on ShareViewNew, with hooks for the caller.
 * Builder-style setters install click listeners for QQ, WeChat and Weibo and set two text lines.
 * Each share target records the share, then calls the matching listener if one is set and
 * VideoShareUtil otherwise. setShareObject supplies the VideoModel and the shareId and shareFrom
 * fields used to request share details; the targets do nothing without it.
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

public class VideoShareViewWithViewPager extends ShareViewNew {
  private VideoModel videoModel;
  private View.OnClickListener qqListener;
  private View.OnClickListener weChatListener;
  private View.OnClickListener weiboListener;
  private TextView primaryText;
  private TextView secondaryText;

  public VideoShareViewWithViewPager(Context context) {
    super(context);
  }

  /**
   * Sends SHARE/INCREASE without callbacks and adds one to the local share count when a
   * Consumption exists, so 5 becomes 6.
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
  protected void initViews() {
    super.initViews();
    primaryText = (TextView)findViewById(R.id.seen_count);
    secondaryText = (TextView)findViewById(R.id.detail_video_title);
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
    if (null== shareModel) {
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
    if (null!= qqListener) {
      qqListener.onClick(VideoShareViewWithViewPager.this);
    } else {
      VideoShareUtil.shareToQQ((Activity) getContext(), videoModel, shareDetail);
    }
  }

  @Override
  protected void shareToQq(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    if (null!= qqListener) {
      qqListener.onClick(VideoShareViewWithViewPager.this);
    } else {
      VideoShareUtil.shareToQQZone((Activity) getContext(), videoModel, shareDetail);
    }
  }

  @Override
  public void shareToWeixinFriends(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    if (null!= weChatListener) {
      weChatListener.onClick(VideoShareViewWithViewPager.this);
    } else {
      VideoShareUtil.shareToWeiXinChat((Activity) getContext(), videoModel, shareDetail, null);
    }
  }

  @Override
  public void shareToWeixinMoments(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    if (null!= weChatListener) {
      weChatListener.onClick(VideoShareViewWithViewPager.this);
    } else {
      VideoShareUtil.shareToWeiXinMoment((Activity) getContext(), videoModel, shareDetail, null);
    }
  }

  @Override
  public void shareToWeibo(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    if (null!= weiboListener) {
      weiboListener.onClick(VideoShareViewWithViewPager.this);
    } else {
      VideoShareUtil.shareToSinaWeibo((Activity) getContext(), videoModel, shareDetail);
    }
  }

  @Override
  public void setShareObject(Object object) {
    videoModel = (VideoModel) object;
    shareId = videoModel.getResourceId();
    shareFrom = videoModel.getResourceType();
    TextView titleView2 = findViewById(R.id.detail_video_title);
    if (null != titleView2) {
      titleView2.setText("「" + videoModel.getTitle() + "」");
    }
  }

  @Override
  public void shareToSystem(ShareDetail shareDetail) {
    if (videoModel == null) {
      return;
    }
    recordShare(videoModel);
    VideoShareUtil.shareUseSystem((Activity) getContext(), shareDetail);
  }

  public VideoShareViewWithViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoShareViewWithViewPager(Context context, AttributeSet attrs, int defStyle) {
    // Only this constructor hides tagView.
    super(context, attrs, defStyle);
    if (tagView != null) {
      tagView.setVisibility(View.GONE);
    }
  }

  /**
   * These setters return this, so calls can be chained; passing null brings back the default
   * VideoShareUtil path.
   */
  public VideoShareViewWithViewPager setQqListener(View.OnClickListener qqListener) {
    this.qqListener = qqListener;
    return VideoShareViewWithViewPager.this;
  }

  /**
   * Has no effect before initViews has run or when the layout lacks the view.
   */
  public VideoShareViewWithViewPager setPrimaryText(String primary) {
    if (null!= primaryText) {
      primaryText.setText(primary);
    }
    return VideoShareViewWithViewPager.this;
  }

  public VideoShareViewWithViewPager setWeiboListener(View.OnClickListener wechatListener) {
    this.weiboListener = wechatListener;
    return VideoShareViewWithViewPager.this;
  }

  public VideoShareViewWithViewPager setWeChatListener(View.OnClickListener weChatListener) {
    this.weChatListener = weChatListener;
    return VideoShareViewWithViewPager.this;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.video_share_view_with_viewpager;
  }

  public VideoShareViewWithViewPager setSecondaryText(String secondary) {
    if (null!= secondaryText) {
      secondaryText.setText(secondary);
    }

    return VideoShareViewWithViewPager.this;
  }
}
