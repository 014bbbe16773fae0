/*
 * A LinearLayout that inflates the share-button layout into itself and, once inflated, gives each
 * button its own click listener. The five share buttons get listeners built from this view and one
 * ShareHelper made from the view's context; the cancel text gets a listener built from this view
 * alone. The video model and an outside click listener are kept in fields that callers fill
 * through setShareData or the two single setters, in any order after construction.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.data.request.ConsumptionPost;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import o.ShareCancelClickListener;
import o.ShareFriendsClickListener;
import o.ShareHelper;
import o.ShareMomentsClickListener;
import o.ShareMoreClickListener;
import o.ShareQqClickListener;
import o.ShareWeiboClickListener;

/**
 * 播放页二次分享按钮包裹 view
 */
public class ShareView extends LinearLayout {
  @BindView(R.id.video_share_weibo)
  ImageView weiboImageView;
  @BindView(R.id.video_share_wechat_moments)
  ImageView wechatMomentsImageView;
  @BindView(R.id.video_share_wechat_friends)
  ImageView wechatFriendsImageView;
  @BindView(R.id.video_share_qq)
  ImageView qqImageView;
  @BindView(R.id.video_share_more)
  ImageView moreImageView;
  @BindView(R.id.share_cancel)
  TextView shareCancelTextView;

  /**
   * Both fields start null and change only through the three setters below.
   */
  private VideoModel videoModel;
  private View.OnClickListener shareListener;

  public ShareView(Context context) {
    this(context, null);
  }

  public ShareView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ShareView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // The layout's children are attached to this view, so the views bound in onFinishInflate are
    // looked up among them.
    inflate(getContext(), R.layout.view_share, this);
  }

  /**
   * Sets both fields in one call; setVideoModel and setShareListener each replace just one of
   * them.
   */
  public void setShareData(VideoModel videoModel, View.OnClickListener shareListener) {
    this.videoModel = videoModel;
    this.shareListener = shareListener;
  }

  public void setVideoModel(VideoModel videoModel) {
    this.videoModel = videoModel;
  }

  public void setShareListener(View.OnClickListener shareListener) {
    this.shareListener = shareListener;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding has to come first because bindShareClicks sets listeners on the bound fields and
    // would throw on a null one.
    ButterKnife.bind(this);

    bindShareClicks();
  }


  private void dismissView() {
    if (shareListener != null) {
      shareListener.onClick(this);
    } else {
      ((ViewGroup) getParent()).removeView(this);
    }
  }

  private void bindShareClicks() {
    // One helper is shared by all five share listeners, so they all act through the same instance.
    final ShareHelper shareHelper = new ShareHelper(getContext());

    weiboImageView.setOnClickListener(new ShareWeiboClickListener(this, shareHelper));
    wechatMomentsImageView.setOnClickListener(new ShareMomentsClickListener(this, shareHelper));

    wechatFriendsImageView.setOnClickListener(new ShareFriendsClickListener(this, shareHelper));
    qqImageView.setOnClickListener(new ShareQqClickListener(this, shareHelper));
    moreImageView.setOnClickListener(new ShareMoreClickListener(this, shareHelper));
    shareCancelTextView.setOnClickListener(new ShareCancelClickListener(this));
  }

  private void postShareConsumption(VideoModel videoModel) {
    if (videoModel == null) {
      return;
    }
    new ConsumptionPost(videoModel.getModelId(), ConsumptionPost.Name.SHARE, ConsumptionPost.Action.INCREASE)
        .send(null, null);
    // update effect; doesn't care whether it is successful or not
    VideoModel.Consumption consumption = videoModel.getConsumption();
    if (consumption != null) {
      consumption.setShareCount(consumption.getShareCount() + 1);
    }
  }
}
