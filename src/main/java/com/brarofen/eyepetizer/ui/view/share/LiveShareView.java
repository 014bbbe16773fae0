/*
 * Shows the share panel for a live room, built on ShareViewNew with the share_live_panel layout.
 * setShareObject stores the RoomInfo that every share, copy, chat and poster method needs, and
 * each of those returns at once while it is null. initViews binds this layout's buttons to the
 * inherited internalListener and makes a tap on the panel itself hide it. saveImage first fetches
 * the room's share info over the network when shareModel is still empty. setLiveMode and
 * setItemCount choose which parts of the panel are shown.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.communityshare.VideoShareUtil;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.PosterPGCModel;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.ui.activity.FriendListActivity;
import com.brarofen.eyepetizer.ui.activity.LivePosterActivity;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveShareView extends ShareViewNew {

  /**
   * Room being shared; null until setShareObject, and every action method checks it before doing
   * anything.
   */
  private RoomInfo roomInfo;
  private LinearLayout roomListLayout;
  private View posterLayout;
  private View contentView;
  /**
   * Last value passed to setLiveMode.
   */
  private boolean liveMode;
  private View footerView2;

  public LiveShareView(Context context) {
    super(context);
  }

  public LiveShareView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LiveShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Hides tagView, the system-share button according to initViews, right after construction; the
    // default case of setItemCount shows it again.
    tagView.setVisibility(GONE);
  }

  /**
   * Switches between the room-list layout and the paged share grid. It needs initViews to have
   * run, because roomListLayout and contentView are assigned only there. Live mode pads the
   * content 100dp left and right, converted by dpToPx; the other mode sets side and top padding to
   * 0. Both keep the current bottom padding, and the method returns this so calls can be chained.
   */
  public LiveShareView setLiveMode(boolean liveMode) {
    this.liveMode = liveMode;
    if (liveMode) {
      roomListLayout.setVisibility(VISIBLE);
      pagerIndicator.setVisibility(GONE);
      shareRecyclerView.setVisibility(GONE);
      int hPadding = ManagerUtils.dpToPx(getContext(), 100);
      contentView.setPadding(hPadding, 0, hPadding, contentView.getPaddingBottom());
    } else {
      shareRecyclerView.setVisibility(VISIBLE);
      pagerIndicator.setVisibility(VISIBLE);
      roomListLayout.setVisibility(GONE);
      contentView.setPadding(0, 0, 0, contentView.getPaddingBottom());
    }
    return this;
  }

  @Override
  protected void loadShareDetail(View anchor) {
    ApiManager.getLiveRoomApi()
        .getShareInfo(roomInfo.getRoomId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber() {
          @Override
          public void onSuccess(Object response) {
            // The response must be a NewApiResult wrapping a ShareModel; any other type throws
            // ClassCastException here.
            NewApiResult result = (NewApiResult) response;
            LiveShareView.this.shareModel = (ShareModel) result.getResult();
          }

          @Override
          public void onError(int errorCode, String message) {

          }
        });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.share_live_panel;
  }

  @Override
  protected void initViews() {
    super.initViews();
    contentView = findViewById(R.id.content_view);
    roomListLayout = (LinearLayout) findViewById(R.id.room_list_layout);
    // Reuses the inherited view fields for this layout's buttons. Going by the listeners below:
    // title is QQ, subtitle is QZone, hint is WeChat friends, footer is WeChat moments, header is
    // Weibo, tag is system share and counter is copy link.
    titleView = (TextView) findViewById(R.id.popup_share_qq);
    subtitleView = (TextView) findViewById(R.id.popup_share_qzone);
    hintView = (TextView) findViewById(R.id.popup_share_wechat_friends);
    footerView = (TextView) findViewById(R.id.popup_share_wechat_moment);
    headerView = (TextView) findViewById(R.id.popup_share_weibo);
    tagView = (TextView) findViewById(R.id.popup_share_sys);
    counterView = (TextView) findViewById(R.id.popup_share_sys_count);
    // The poster button is wired below to onSaveImage.
    posterLayout = findViewById(R.id.layout_live_poster_btn);
    footerView2 = findViewById(R.id.chat_btn);
    titleView.setOnClickListener(v -> internalListener.onQq(titleView));
    subtitleView.setOnClickListener(v -> internalListener.onQzone(subtitleView));
    hintView.setOnClickListener(v -> internalListener.onWechatFriends(hintView));
    footerView.setOnClickListener(v -> internalListener.onWechatMoments(footerView));
    headerView.setOnClickListener(v -> internalListener.onWeibo(headerView));
    tagView.setOnClickListener(v -> internalListener.onSystemShare(tagView));
    counterView.setOnClickListener(v -> internalListener.onCopyLink(counterView));
    posterLayout.setOnClickListener(v -> internalListener.onSaveImage(posterLayout));
    // A tap on the panel outside any button hides the whole panel; buttons with their own
    // listeners consume their taps.
    setOnClickListener(v -> setVisibility(GONE));
  }

  @Override protected ShareModel.ShareDetail.SourceType getShareSourceType() {
    return ShareModel.ShareDetail.SourceType.VIDEO();
  }

  /**
   * The share id is the room's group id, not its room id, and it is an empty string before a room
   * is set.
   */
  @Override protected String getShareId() {
    return roomInfo == null ? "" : String.valueOf(roomInfo.getGroupId());
  }

  @Override
  public void setShareItems(List<List<String>> itemsList, boolean supportDownload) {
    super.setShareItems(itemsList, supportDownload);
  }

  @Override protected void copyLink(ShareModel.ShareDetail shareDetail) {
    if (roomInfo == null) {
      return;
    }
    VideoShareUtil.shareCopyLink((Activity) getContext(), shareDetail);
  }

  /**
   * Builds a poster model from shareModel.getOthers() and opens LivePosterActivity. While
   * shareModel is null it only starts loadShareDetail. If getOthers() is null, the action is
   * logged as POSTERS but no poster opens.
   */
  @Override protected void saveImage(View v) {
    if (roomInfo == null) {
      return;
    }
    if (shareModel == null) {
      loadShareDetail(v);
    } else {
      logShareAction("POSTERS");
      if (shareModel.getOthers() != null) {
        shareModel.getOthers().getShareLink();
        if (roomInfo != null) {
          ShareModel.ShareDetail share = shareModel.getOthers();
          PosterPGCModel model = new PosterPGCModel();
          model.setName(share.getTitle());
          model.setDescription(share.getDescription());
          model.setHeaderImage(share.getImageUrl());
          model.setShareLinkUrl(share.getShareUrl());
          // The tag and duration text is blanked and the tags are cleared; the video id slot
          // carries the room's group id as a string.
          model.setTagAndDuration("");
          model.setTags(null);
          model.setVideoId(roomInfo.getGroupId() + "");
          LivePosterActivity.start(getContext(), model);
        }
      }
    }
  }

  /**
   * Opens the friend list with the room's group id as a string and the room's resource type.
   */
  @Override protected void onChatAction(View anchor) {
    if (roomInfo == null) {
      return;
    }
    FriendListActivity.start((Activity) getContext(), roomInfo.getGroupId() + "", roomInfo.getResourceType());
  }

  @Override public void shareToQzone(ShareModel.ShareDetail shareDetail) {
    if (roomInfo == null) {
      return;
    }
    VideoShareUtil.shareToQQ((Activity) getContext(), roomInfo, shareDetail);
  }

  @Override protected void shareToQq(ShareModel.ShareDetail shareDetail) {
    if (roomInfo == null) {
      return;
    }
    // Copy the detail through JSON so clearing the description leaves the original untouched.
    Gson gson = new Gson();
    String shareObjJson = gson.toJson(shareDetail);
    ShareModel.ShareDetail clone = gson.fromJson(shareObjJson, ShareModel.ShareDetail.class);
    clone.setDescription("");
    VideoShareUtil.shareToQQZone((Activity) getContext(), roomInfo, clone);
  }

  @Override public void shareToWeixinFriends(ShareModel.ShareDetail shareDetail) {
    if (roomInfo == null) {
      return;
    }
    VideoShareUtil.shareToWeiXinChat((Activity) getContext(), roomInfo, shareDetail, null);
  }

  @Override public void shareToWeixinMoments(ShareModel.ShareDetail shareDetail) {
    if (roomInfo == null) {
      return;
    }
    VideoShareUtil.shareToWeiXinMoment((Activity) getContext(), roomInfo, shareDetail, null);
  }

  @Override public void shareToWeibo(ShareModel.ShareDetail shareDetail) {
    if (roomInfo == null) {
      return;
    }
    VideoShareUtil.shareToSinaWeibo((Activity) getContext(), roomInfo, shareDetail);
  }

  @Override public void shareToSystem(ShareModel.ShareDetail shareDetail) {
    if (roomInfo == null) {
      return;
    }
    VideoShareUtil.shareUseSystem((Activity) getContext(), shareDetail);
  }

  /**
   * Hides all seven buttons, then shows a set by count. A count of 1 shows QQ, QZone, WeChat
   * friends and WeChat moments; 2 adds Weibo and copy link. Any other value, such as 0 or 3, shows
   * those four plus Weibo and system share and leaves copy link hidden.
   */
  public void setItemCount(int count) {
    tagView.setVisibility(GONE);
    headerView.setVisibility(GONE);
    footerView.setVisibility(GONE);
    titleView.setVisibility(GONE);
    subtitleView.setVisibility(GONE);
    hintView.setVisibility(GONE);
    counterView.setVisibility(GONE);
    switch (count) {
      case 1:
        footerView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        subtitleView.setVisibility(VISIBLE);
        hintView.setVisibility(VISIBLE);
        break;
      case 2:
        counterView.setVisibility(VISIBLE);
        headerView.setVisibility(VISIBLE);
        footerView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        subtitleView.setVisibility(VISIBLE);
        hintView.setVisibility(VISIBLE);
        break;
      default:
        tagView.setVisibility(VISIBLE);
        headerView.setVisibility(VISIBLE);
        footerView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        subtitleView.setVisibility(VISIBLE);
        hintView.setVisibility(VISIBLE);
    }
  }

  /**
   * obj must be a RoomInfo; any other type throws ClassCastException. The room name goes into
   * room_title, if the layout has it, wrapped in corner brackets: a room named Night shows as
   * 「Night」. getRoomName is read only when that view exists.
   */
  @Override public void setShareObject(Object obj) {
    roomInfo = (RoomInfo) obj;
    TextView tvVideoName = (TextView) findViewById(R.id.room_title);
    if (tvVideoName != null) {
      tvVideoName.setText("「"+roomInfo.getRoomName()+"」");
    }
  }
}
