/*
 * Shows a live-room share panel whose targets sit in a RecyclerView grid from
 * share_live_panel_with_viewpager, on top of ShareViewNew. setShareObject stores the RoomInfo that
 * each share, copy, chat and poster method needs, and each returns early while it is null.
 * saveImage fetches share info when shareModel is empty; once the info arrives, loadShareDetail
 * replays the tapped view's click so the poster opens without a second tap. setLand rebuilds the
 * grid layout manager for the chosen orientation.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.communityshare.VideoShareUtil;
import com.brarofen.eyepetizer.mvp.model.PosterPGCModel;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.ui.activity.FriendListActivity;
import com.brarofen.eyepetizer.ui.activity.LivePosterActivity;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.liveroom.roomutil.commondef.RoomInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveShareViewWithViewPager extends ShareViewNew {

  /**
   * Room being shared; null until setShareObject.
   */
  private RoomInfo roomInfo;
  /**
   * False until setLand is called; getRvLayoutManager uses it to pick 6 or 5 grid columns.
   */
  private boolean landscape;

  public LiveShareViewWithViewPager(Context context) {
    super(context);
  }

  public LiveShareViewWithViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LiveShareViewWithViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Hides tagView as soon as this constructor has run; the default case of setItemCount shows it
    // again.
    tagView.setVisibility(GONE);
  }

  @Override
  protected void loadShareDetail(View anchor) {
    // Fetches the room's share info on an IO thread and handles the reply on the main thread;
    // roomInfo must be non-null. Errors are dropped and leave shareModel null, so a later tap
    // requests the info again.
    ApiManager.getLiveRoomApi()
        .getShareInfo(roomInfo.getRoomId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber() {
          @Override
          public void onSuccess(Object response) {
            // The response must be a NewApiResult wrapping a ShareModel; any other type throws
            // ClassCastException.
            NewApiResult result = (NewApiResult) response;
            LiveShareViewWithViewPager.this.shareModel = (ShareModel) result.getResult();
            // Repeat the click that triggered the load now that the share info is present.
            if (anchor != null) {
              anchor.callOnClick();
            }
          }

          @Override
          public void onError(int errorCode, String message) {

          }
        });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.share_live_panel_with_viewpager;
  }

  @Override protected float getItemWeightSum() {
    return -1f;
  }

  @Override protected ShareModel.ShareDetail.SourceType getShareSourceType() {
    return ShareModel.ShareDetail.SourceType.VIDEO();
  }

  @Override protected String getShareId() {
    // Returns the room's group id, or an empty string before a room is set.
    return roomInfo == null ? "" : String.valueOf(roomInfo.getGroupId());
  }

  @Override protected void copyLink(ShareModel.ShareDetail shareDetail) {
    if (roomInfo == null) {
      return;
    }
    VideoShareUtil.shareCopyLink((Activity) getContext(), shareDetail);
  }

  /**
   * A tap made while shareModel is null only loads the info and then re-clicks v. A tap made once
   * shareModel is set logs POSTERS and opens LivePosterActivity with a model built from
   * getOthers(), but only if getOthers() is non-null.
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
          // carries the room's group id.
          model.setTagAndDuration("");
          model.setTags(null);
          model.setVideoId(roomInfo.getGroupId() + "");
          LivePosterActivity.start(getContext(), model);
        }
      }
    }
  }

  @Override protected void onChatAction(View anchor) {
    if (roomInfo == null) {
      return;
    }
    // Opens the friend list with the room's group id as a string and its resource type.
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
   * Hides all seven buttons, then shows a set by count. A count of 1 shows four buttons, and 2
   * adds copy link and Weibo. Any other value shows the four plus Weibo and system share.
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
   * Stores the orientation and swaps in a new layout manager so the column count changes at once;
   * shareRecyclerView must already exist.
   */
  public void setLand(boolean bool) {
    landscape = bool;
    shareRecyclerView.setLayoutManager(getRvLayoutManager());
  }

  /**
   * Landscape gives 6 columns and portrait 5. For example, 10 items fill two rows of 5 in portrait
   * and two rows of 6 and 4 in landscape.
   */
  @Override protected RecyclerView.LayoutManager getRvLayoutManager() {
    if (landscape) {
      return new GridLayoutManager(getContext(), 6);
    } else {
      return new GridLayoutManager(getContext(), 5);
    }
  }

  /**
   * obj must be a RoomInfo. If the layout has room_title, the room name is shown there in corner
   * brackets, so Night becomes 「Night」.
   */
  @Override public void setShareObject(Object obj) {
    roomInfo = (RoomInfo) obj;
    TextView tvVideoName = (TextView) findViewById(R.id.room_title);
    if (tvVideoName != null) {
      tvVideoName.setText("「"+roomInfo.getRoomName()+"」");
    }
  }
}
