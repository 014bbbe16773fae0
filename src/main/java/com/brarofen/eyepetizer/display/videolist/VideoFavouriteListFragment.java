/*
 * Shows the user's favorite videos in a multi-select list and deletes chosen items, or all of
 * them, through the favorite API that ApiManager returns. The isLoading flag, set by showLoading
 * and cleared by hideLoading, locks edit mode and blocks repeated deletes while a request runs.
 * For a partial delete, selected ids are matched against the adapter's items to build id#type keys
 * for one batch call, and on success the same ids are removed locally. A remove-all reloads the
 * list instead. An RxBus listener is added in onViewCreated and removed in onDestroy. It updates
 * an item owner's follow state, or removes an item, when events arrive.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.base.model.Options;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.datalist.NewDataList;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.TopicSmallCardModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.fragment.CollectMultiSelectFragment;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import java.util.ArrayList;
import java.util.List;

public class VideoFavouriteListFragment extends CollectMultiSelectFragment {

  /**
   * Nulled when the binding is released, so hideLoading checks it before hiding.
   */
  @BindView(R.id.loading_cover) View loadingCover;

  //是否在执行删除操作
  boolean isLoading;

  /**
   * Kept so that onDestroy removes exactly the listener object that was added.
   */
  private RxBus.EventListener2 rxListener;

  //老用户提示语
  @BindView(R.id.old_user_tip) protected CustomFontTextView oldUserTip;

  @Override
  protected String getSubTitle() {
    return getString(R.string.fragment_favorite_video_list_subtitle);
  }

  @Override
  protected String getToolbarTitle() {
    return getString(R.string.fragment_favorite_video_list_remove_all);
  }

  @Override
  protected String getRemoveAllText() {
    return getString(R.string.fragment_favorite_video_list_remove_selected);
  }

  @Override
  protected void removeSelectedItems() {
    super.removeSelectedItems();
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
            SensorsLogConst.ClickAction.DELETE, getString(R.string.delete), "");
  }

  @Override
  public void toggleEditMode() {
    // While a request is pending, edit mode stays as it is.
    if(isLoading) return;
    super.toggleEditMode();
  }

  protected void hideLoading() {
    // Returns unless a request set isLoading. The null check covers a response that arrives after
    // unbind.
    if(!isLoading) return;
    isLoading = false;
    if (loadingCover != null) {
      loadingCover.setVisibility(View.GONE);
    }
  }

  protected void showLoading() {
    if(isLoading) return;
    // Leaves edit mode before isLoading is set, because toggleEditMode returns early once
    // isLoading is true.
    if(isEditing()) {
      toggleEditMode();
    }
    isLoading = true;
    loadingCover.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onInitViews() {
    super.onInitViews();
    // The old-user tip is hidden after the base view setup, and nothing here shows it again.
    oldUserTip.setVisibility(View.GONE);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The listener is added once per fragment instance. Event 111 uses Options offset as a list
    // position and loop as the owner-followed value. Event 144 removes the item whose id arrives
    // as a string.
    if (rxListener == null) {
    RxBus.getInstance().addListener(rxListener = new RxBus.EventListener2() {
      @Override
      public void call(RxEvent event) {
        if (event.getCode() == 111) {
          Options options = (Options)event.getData();
          int pos = options.getOffset();
          DataListHelper helper = dataListHelper;
          // A row that is not a VideoModel, including a null item, is left alone.
          if (helper != null && helper.getDataList().getItem(pos) instanceof VideoModel) {
            VideoModel model = (VideoModel)dataListHelper.getDataList().getItem(pos);
            if (model != null) {
              VideoModel.Owner owner = model.getOwner();
              if (owner != null) {
                owner.setFollowed(options.getLoop());
              }
            }
          }
        } else if (event.getCode() == 144) {
          String id = (String)event.getData();
          if (((NewVideoListAdapter)adapter).getDataList() != null) {
            // A non-numeric id makes Long.parseLong throw, and the event is then ignored.
            try {
              ((NewVideoListAdapter)adapter).getDataList().removeItemById(Long.parseLong(id));
            } catch (Exception e) {
            }
          }
        }
      }
    });
    }
    getArguments().getBoolean("isOwn");
    getArguments().getString("title");
  }

  @Override
  public void onDestroy() {
    // Without this the bus would keep calling into a destroyed fragment.
    RxBus.getInstance().removeListener(rxListener);
    super.onDestroy();
  }

  @Override
  protected void refreshList() {
    super.refreshList();
  }

  @Override
  protected void onRemoveItems(final List<Long> ids) {
    // An empty id list, or a delete already pending, sends nothing.
    if (ManagerUtils.isEmptyCollection(ids) || isLoading) {
      return;
    }
    // Builds one "id#resourceType" key per requested id that matches a VideoModel or
    // TopicSmallCardModel. Ids [5, 9], with item types a and b, give [5#a, 9#b], and unmatched ids
    // add nothing.
    List<String> tempIds = new ArrayList<>();
    NewDataList dataList = ((NewVideoListAdapter)adapter).getDataList();
    if(dataList != null) {
      List<? extends Object> items = dataList.getItems();
      if (items != null && items.size() > 0 && ids != null && ids.size() > 0) {
        for (int i = 0; i < items.size(); i++) {
          if (items.get(i) instanceof VideoModel) {
            VideoModel model = (VideoModel)items.get(i);
            for (Long id : ids) {
              if (id == model.getModelId()) {
                //  这里传的有id和type了
                tempIds.add(id + "#" + model.getResourceType());
              }
            }
          } else if (items.get(i) instanceof TopicSmallCardModel) {
            TopicSmallCardModel topicModel = (TopicSmallCardModel)items.get(i);
            for (Long id : ids) {
              if (id == topicModel.getModelId()) {
                //  这里传的有id和type了
                tempIds.add(id + "#" + topicModel.getResourceType());
              }
            }
          }
        }
      }
    }
    // The cover goes up first, so a second tap is stopped by isLoading.
    showLoading();
    // The keys are comma-joined, so the example above is sent as "5#a,9#b", with "video" as the
    // second argument.
    ApiManager.getNewFavoriteApi()
            .batchDeleteMyFavoriteItem(TextUtils.join(",", tempIds), "video")
            .subscribe(new BaseSubscriber<NewApiResult>() {
              @Override
              public void onError(int code, String errorStr) {
                // Event 158 is posted on failure as well as on success.
                RxBus.getInstance().post(new RxEvent(158));
                getContext();
                hideLoading();
                CommonUtils.showToast(R.string.net_error_hint);
              }

              @Override
              public void onSuccess(NewApiResult response) {
                RxBus.getInstance().post(new RxEvent(158));
                // Only the code "0" counts as success. Each id originally passed in is then
                // removed from the list held by dataListHelper, matched or not.
                if (TextUtils.equals("0", response.getCode())) {
                  for (long id : ids) {
                    dataListHelper.getDataList().removeItemById(id);
                  }
                } else if (response.getMessage() != null && !TextUtils.isEmpty(response.getMessage().getText())) {
                  // Other codes keep the list and show the server text, if it is non-empty.
                  CommonUtils.showToast(response.getMessage().getText());
                }
                hideLoading();
              }
            });
  }

  @Override
  protected void onRemoveAll() {
    // A remove-all is ignored while a delete is pending.
    if(isLoading) {
      return;
    }
    showLoading();
    ApiManager.getNewFavoriteApi()
            .deleteAllMyFavoriteItem("video")
            .subscribe(new BaseSubscriber<NewApiResult>() {

              @Override
              public void onError(int code, String errorStr) {
                getContext();
                hideLoading();
                CommonUtils.showToast(R.string.net_error_hint);
              }

              @Override
              public void onSuccess(NewApiResult response) {
                // Code "0" reloads the whole list. Other codes only show the server text, if any.
                if("0".equals(response.getCode())) {
                  reloadData();
                } else if(response.getMessage() != null &&
                        !TextUtils.isEmpty(response.getMessage().getText())) {
                  CommonUtils.showToast(response.getMessage().getText());
                }
                hideLoading();
              }
            });
    // The clean-all click is logged as soon as the request is issued, whatever its result.
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
            SensorsLogConst.ClickAction.CLEAN_ALL, getString(R.string.fragment_favorite_video_list_remove_selected),
            "");
  }
}
