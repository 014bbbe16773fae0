/*
 * Binds a followed-author card. The header is drawn by an IconTypePresenter child. When the
 * content is a video card, a video presenter is added, with a tap-through to the detail page and a
 * "more" menu. The menu's entries depend on the page's video list type. Each chosen entry is
 * matched back by comparing the tapped row's tag with the same string resources. The hate, block,
 * follow and unfollow actions are Rx calls subscribed on the IO scheduler and observed on the main
 * thread. They then edit the page's shared DataList, or flip the author's follow flag and refresh
 * that adapter item.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.VideoCacheHelper;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.DividerCardModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.FollowCardModel;
import com.brarofen.eyepetizer.mvp.model.FollowModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.TextFormatUtils;
import com.brarofen.eyepetizercard.personalinfo.bean.StatusBean;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowCardPresenter extends ViewPresenter {
  static final String TAG = "FollowCardPresenter";
  /**
   * Child presenters kept from the last bind so unbind can release them; each stays null if its
   * frame or video content was not found.
   */
  GroupPresenter headerPresenter;
  GroupPresenter videoPresenter;
  
  /**
   * Nothing is bound unless the model is a FollowCardModel with a non-null header; that check also
   * covers processVideoView, which reads getHeader() in the COMMON case without its own null
   * check.
   */
  @Override protected void bind(Object model) {
    if (!(model instanceof FollowCardModel)) return;
    final FollowCardModel followCardModel = (FollowCardModel) model;
    if (followCardModel.getHeader() == null) return;

    View headerFrame = view().findViewById(R.id.icon_type_root); // header ui
    if (null != headerFrame) {
      headerFrame.setVisibility(View.VISIBLE);

      // The header presenter is given the whole FollowCardModel, not only its header object, and
      // its icon-type child is inserted at index 0.
      GroupPresenter headerPresenter = ListPresenterFactory.createNoActionPresenter(headerFrame,
          (EyepetizerPageContext) pageContext());
      headerPresenter.addChild(0, new IconTypePresenter(), false);
      this.headerPresenter = headerPresenter;
      headerPresenter.performBind(model);
    }

    FeedModel.Item content = followCardModel.getContent();
    // Only content whose type equals the video card's API type name and whose data is a VideoModel
    // fills the related-video frame; any other content leaves that frame untouched.
    if (content != null && TemplateType.VIDEO_CARD.getApiTypeName().equals(content.getType())
        && content.getData() instanceof VideoModel) {
      View videoFrame = view().findViewById(R.id.related_video_root); // related video

      if (videoFrame != null) {
        final VideoModel videoModel = (VideoModel) content.getData();
        // The video model gets the card's list position, the helper and the card as parent, so the
        // follow callbacks can refresh the adapter item through videoModel.getPosition().
        videoModel.setPosition(followCardModel.getPosition());

        final DataListHelper helper = getDataListHelper();
        videoModel.setHelper(helper);
        videoModel.setParentModel(followCardModel);

        GroupPresenter videoPresenter = ListPresenterFactory.createElementVideoPresenter(videoFrame,
            (EyepetizerPageContext) pageContext());
        this.videoPresenter = videoPresenter;
        videoPresenter.performBind(videoModel);

        // A tap reports the video's ad tracking data and a redirect click, then opens the detail
        // page with the helper, the whole card and index 0.
        videoFrame.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            AdTrackerHelper.getInstance().trackClickList(
                videoModel.getTrackingData());

            ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.CARD_ELEMENT, SensorsLogConst.ClickAction.REDIRECT, videoModel.getLogTitle(), videoModel.getActionUrl(),
                videoModel);
            ActivityNavigator.openDetailFromList(context(), helper,
                followCardModel, 0);
          }
        });

        processVideoView(view(), helper, videoModel, followCardModel);
      }
    }
  }

  /**
   * Fills the duration, daily badge and "more" button of the video area. The menu list is built
   * once here and captured by the click listener, so it reflects the author's follow state at bind
   * time, not at tap time.
   */
  void processVideoView(View view, final DataListHelper helper, final VideoModel videoModel,
      final FollowCardModel followCardModel) {
    View recommendWrapper = view.findViewById(
        R.id.daily_selection_wrapper); // 作者视频中 recommend: 每日精选
    View shareBtn = view.findViewById(
        R.id.action_setting_wrapper); // 作者视频中 'more' 按钮
    View shareBtnClickArea = view.findViewById(
        R.id.action_setting_click_area); // 作者视频中 'more' 按钮
    TextView durationTv = (TextView) view.findViewById(R.id.video_time); // 作者视频中 duration

    if (durationTv != null) {
      // A duration of zero or less hides the label, but its text is still set.
      durationTv.setVisibility(
          videoModel.getDuration() > 0 ? View.VISIBLE : View.GONE);
      durationTv.setText(TextFormatUtils.formatClock(videoModel.getDuration()));
    }
    if (null != recommendWrapper) {
      // INVISIBLE rather than GONE keeps the badge's space in the layout when the video is not
      // daily.
      recommendWrapper.setVisibility(videoModel.isDaily() ? View.VISIBLE : View.INVISIBLE);
    }
    // Without a DataListHelper no menu is built and the button gets no click listener.
    if (null != shareBtn && helper != null) {
      final VideoModel.Author author = videoModel.getAuthor();

      final List<String> items = new ArrayList<>();
      // Entries per list type, for example: SELECTED with an author gives hate, block author,
      // download. COMMON with hate allowed by the header and a followed author gives hate, block
      // author, unfollow, download. FOLLOW adds unfollow whenever follow info exists, without
      // checking isFollowed. SEARCH gives download only. A type not named here adds nothing and
      // leaves the button's visibility as it was.
      switch (helper.getVideoListType()) {
        case SELECTED:

          shareBtn.setVisibility(View.VISIBLE);
          shareBtnClickArea.setClickable(true);
          items.add(getString(R.string.home_page_action_hate_video));
          if (author != null) {
            items.add(getString(R.string.detail_hd_video_item_author_block));
          }
          items.add(getString(R.string.download_video));
          break;
        case COMMON:
          shareBtn.setVisibility(View.VISIBLE);
          shareBtnClickArea.setClickable(true);
          if (followCardModel.getHeader().getShowHateVideo()) {
            items.add(getString(R.string.home_page_action_hate_video));
            if (author != null) {
              items.add(getString(R.string.detail_hd_video_item_author_block));
            }
          }
          if (author != null && author.getFollow() != null) {
            if (author.getFollow().isFollowed()) {
              items.add(getString(R.string.detail_hd_video_item_unfollow));
            } else {
              items.add(getString(R.string.detail_hd_video_item_follow));
            }
          }
          items.add(getString(R.string.download_video));
          break;
        case FOLLOW:

          shareBtn.setVisibility(View.VISIBLE);
          shareBtnClickArea.setClickable(true);
          if (author != null) {
            items.add(getString(R.string.detail_hd_video_item_author_block));
          }
          if (author != null && author.getFollow() != null) {
              items.add(getString(R.string.detail_hd_video_item_unfollow));
          }
          items.add(getString(R.string.download_video));
          break;
        case SEARCH:

          shareBtn.setVisibility(View.VISIBLE);
          shareBtnClickArea.setClickable(true);
          items.add(getString(R.string.download_video));
          break;
      }

      // The tapped entry is found by turning the row view's tag into a string and comparing it
      // with the same resources used to build the list. Position is not used, so each row's tag
      // must stringify to its label.
      shareBtn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.MORE_ACTION, "", "");
          final ArrayListDialog arrayListDialog = new ArrayListDialog((Activity) context());
          arrayListDialog.setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {

              ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.MORE_ACTION, String.valueOf(view.getTag()), "");
              if (getString(R.string.detail_hd_video_item_author_block)
                  .equals(String.valueOf(view.getTag()))) {

                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.BLOCK, String.valueOf(view.getTag()), "");
                // Block, unfollow and follow need a logged-in account; when logged out, the login
                // dialog is shown instead of sending the request.
                if (!AccountManager2.getInstance().isLoggedIn()) {
                  AccountHelper.showLoginDialog(getActivity(), -1);
                } else {
                  // The author id is narrowed to int here and in removeShieldCards, so both sides
                  // compare the same narrowed value.
                  doShield(followCardModel.getModelId(), (int) videoModel.getAuthor().getId());
                }

              } else if (getString(R.string.download_video)
                  .equals(String.valueOf(view.getTag()))) {
                // Download and hate skip the login check at this point; hate checks login later,
                // in its reasons dialog.
                VideoCacheHelper.downloadVideo(videoModel, (Activity) context());
              } else if (getString(R.string.home_page_action_hate_video)
                  .equals(String.valueOf(view.getTag())))  {
                showNoCareDialog(followCardModel.getModelId(), videoModel, followCardModel);
              } else if (getString(R.string.detail_hd_video_item_unfollow)
                  .equals(String.valueOf(view.getTag()))) {

                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.UNFOLLOW, String.valueOf(view.getTag()), "");
                if (!AccountManager2.getInstance().isLoggedIn()) {
                  AccountHelper.showLoginDialog(getActivity(), -1);
                } else {
                  cancelFollow(followCardModel.getModelId(), author.getFollow(), videoModel);
                }
              } else if (getString(R.string.detail_hd_video_item_follow)
                  .equals(String.valueOf(view.getTag()))) {

                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.FOLLOW, String.valueOf(view.getTag()), "");
                if (!AccountManager2.getInstance().isLoggedIn()) {
                  AccountHelper.showLoginDialog(getActivity(), -1);
                } else {
                  doFollow(followCardModel.getModelId(), author.getFollow(), videoModel);
                }
              }
              // The menu is dismissed after every tap, including when a login dialog was opened
              // instead.
              arrayListDialog.dismissDialog();
            }
          });
          arrayListDialog.setVideoModel(videoModel);
          arrayListDialog.setCancelText(getString(R.string.cancel));
          arrayListDialog.setTitleText(getString(R.string.download_video_item_video_lua_warning));
          arrayListDialog.showDialog();
        }
      });
    }
  }

  /**
   * 不感兴趣原因弹窗
   */
  void showNoCareDialog(final long modelId, final VideoModel videoModel, final FollowCardModel followCardModel) {
    // Builds four reason rows. Whichever row is tapped sends the same hate request, so the chosen
    // reason only appears in the click log through the row's tag.
    final ArrayListDialog arrayListDialog = new ArrayListDialog((Activity) context());
    ArrayList<String> items = new ArrayList<>();
    // fTagId is the first tag's id, or -1 when there are no tags. A positive id puts that tag's
    // name into the first reason; otherwise the video's category is used. For example, a first tag
    // with id 12 and name X shows X and later sends tagId 12.
    final int fTagId = (videoModel.getTags() != null && videoModel.getTags().size() > 0) ? videoModel.getTags().get(0).getId() : -1; // 取第一个标签
    items.add(getString(R.string.hate_video1, fTagId > 0 ? videoModel.getTags().get(0).getName() : videoModel.getCategory()));
    items.add(getString(R.string.hate_video2));
    items.add(getString(R.string.hate_video3));
    items.add(getString(R.string.hate_video4));
    arrayListDialog.setItems(items, new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.DONTLIKE, String.valueOf(view.getTag()), "");
        if (!AccountManager2.getInstance().isLoggedIn()) {
          AccountHelper.showLoginDialog(getActivity(), -1);
        } else {
          hateVideo(modelId, videoModel, fTagId , followCardModel);
        }
        arrayListDialog.dismissDialog();
      }
    });
    arrayListDialog.setCancelText(context().getString(R.string.cancel));
    arrayListDialog.setTitleText(context().getString(R.string.home_page_hate_video_popItem));
    arrayListDialog.showDialog();
  }

  /**
   * 添加屏蔽标签
   * @param tagId 屏蔽帖子tagId
   */
  void hateVideo(final long modelId, final VideoModel videoModel, final int tagId, final FollowCardModel followCardModel) {
    // reason is 4 when a positive tag id was found and 0 otherwise; the tag id is sent as it is,
    // -1 included.
    int reason = tagId > 0 ? 4 : 0;
    ApiManager.getShieldApi().hateVideo(reason, videoModel.getId(), tagId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new ApiResultSubscriber<Void>() {
          
          @Override public void onSuccess(String response) {
            // remove item
            int s = followCardModel.getPosition() + 1;

            if (s < getDataListHelper().getDataList().size() && getDataListHelper().getDataList()
                .getItem(s) instanceof DividerCardModel) {
              getDataListHelper().getDataList().removeDividerItem(s);
            }

            getDataListHelper().getDataList().removeItemById(modelId);

            CommonUtils.showToastRes(R.string.home_page_hate_video_was_added);
          }

          @Override public void onError(int code, String message) {
            CommonUtils.showToast(message);
          }
        });
  }

  void doShield(final long modelId, final int authorId) {
    // Asks the shield API to block the author under the type "author".
    ApiManager.getShieldApi().addShield("author", authorId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new ApiResultSubscriber<Void>() {
          @Override public void onSuccess(String response) {
            removeShieldCards(authorId);
            CommonUtils.showToastRes(R.string.detail_hd_video_item_works_block);
          }

          @Override public void onError(int code, String message) {
            // Error code -3 is handled exactly like success: matching cards are removed and the
            // block toast is shown.
            if (code == -3) {
              removeShieldCards(authorId);
              CommonUtils.showToastRes(R.string.detail_hd_video_item_works_block);
            } else {
              CommonUtils.showToast(message);
            }
          }
        });
  }

  /**
   * Walks the list from the end so that removals do not shift indices still to be visited. Each
   * FollowCardModel whose video author id matches is removed together with the divider right after
   * it.
   */
  void removeShieldCards(int authorId) {
    DataList dataList = getDataListHelper().getDataList();
    int size = dataList.size();
    for (int i = size - 1; i >0; i--) {
      if (dataList.getItem(i) instanceof FollowCardModel) {
        FollowCardModel followCardModel = (FollowCardModel) dataList.getItem(i);
        if (followCardModel.getHeader() != null) {
          FeedModel.Item item = followCardModel.getContent();
            if (item != null && item.getData() instanceof VideoModel) {
              VideoModel _videoModel = (VideoModel) item.getData();

              if (_videoModel.getAuthor() != null) {
                int _id = (int) _videoModel.getAuthor().getId();
                if (authorId == _id) {
                  ((EyepetizerPageContext) pageContext()).getAdapter();

                  int s = i + 1;
                  // The bound is read again from the list, because removals made earlier in this
                  // loop have shrunk it.
                  if (s < dataList.size() && dataList.getItem(s) instanceof DividerCardModel) {
                    dataList.removeDividerItem(s);
                  }

                  getDataListHelper().getDataList().removeItemById(followCardModel.getModelId());
                }
              }
            }
        }
      }
    }

  }

  /**
   * Follows the resource named by the follow model. On success it marks the author followed,
   * refreshes the adapter item at the video's position, shows a toast and increments the
   * "KEY_EVENT_SUM" preference by one.
   */
  void doFollow(final long cardId, FollowModel follow, final VideoModel videoModel) {
    ApiManager.getUserBehaviorApi().doFollow(follow.getResourceId(), follow.getResourceType())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new FastSubscriber<StatusBean>() {

          @Override public void onError(int code, String message) {
            // Error code -3 updates the flag, adapter and toast like success, but does not
            // increment the event counter.
            if (code == -3) {
              videoModel.getAuthor().getFollow().setFollowed(true);
              ((EyepetizerPageContext) pageContext()).getAdapter().notifyItemChanged(videoModel.getPosition());
              CommonUtils.showToastRes(R.string.detail_hd_video_item_follow_toast);
            } else {
              CommonUtils.showToast(message);
            }
          }

          @Override public void onSuccess(NetResult<StatusBean> response) {
            super.onSuccess(response);
            videoModel.getAuthor().getFollow().setFollowed(true);
            ((EyepetizerPageContext) pageContext()).getAdapter().notifyItemChanged(videoModel.getPosition());
            CommonUtils.showToastRes(R.string.detail_hd_video_item_follow_toast);
            AppPrefs.putInt("KEY_EVENT_SUM", AppPrefs.getKeyEventSum() + 1);
          }
        });
  }

  /**
   * Mirrors doFollow for unfollowing: success or error code -4 marks the author unfollowed and
   * refreshes the item. No preference counter is changed on this path.
   */
  void cancelFollow(final long cardId, FollowModel follow, final VideoModel videoModel) {
    ApiManager.getUserBehaviorApi().cancelFollow(follow.getResourceId(), follow.getResourceType())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new FastSubscriber<StatusBean>() {

          @Override public void onError(int code, String message) {
            if (code == -4) {
              videoModel.getAuthor().getFollow().setFollowed(false);
              ((EyepetizerPageContext) pageContext()).getAdapter().notifyItemChanged(videoModel.getPosition());
              CommonUtils.showToastRes(R.string.detail_hd_video_item_unfollow_toast);
            } else {
             CommonUtils.showToast(message);
            }
          }

          @Override public void onSuccess(NetResult<StatusBean> response) {
            videoModel.getAuthor().getFollow().setFollowed(false);
            ((EyepetizerPageContext) pageContext()).getAdapter().notifyItemChanged(videoModel.getPosition());
            CommonUtils.showToastRes(R.string.detail_hd_video_item_unfollow_toast);
          }
        });
  }


  /**
   * Releases the child presenters created by the last bind; the fields keep their references
   * afterwards.
   */
  @Override public void unbind() {
    if (videoPresenter != null) {
      videoPresenter.performUnbind();
    }
    if (headerPresenter != null) {
      headerPresenter.performUnbind();
    }
  }

  Activity getActivity() {
    return (Activity) context();
  }

  /**
   * The helper comes from the page context, so every list edit here changes the page's list, which
   * is shared by all cards.
   */
  public DataListHelper getDataListHelper() {
    return ((EyepetizerPageContext) pageContext()).getDataListHelper();
  }
}
