/*
 * Shows the user's collected videos in a multi-select list and deletes chosen items, or all of
 * them, through the collection API that ApiManager returns. Both deletes share the isLoading flag.
 * showLoading leaves edit mode, raises a cover and blocks further edits or deletes until a
 * response arrives. hideLoading then clears the flag and the cover. For a partial delete, the
 * selected ids are matched against the adapter's current items to build id#type keys for one batch
 * call, and the same ids are then dropped from the local list. A remove-all reloads the list
 * instead.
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

public class VideoCollectListFragment extends CollectMultiSelectFragment {

  /**
   * Bound by the view binding and set to null on unbind, so code that may run after unbind checks
   * it before use.
   */
  @BindView(R.id.loading_cover) View loadingCover;

  //是否在执行删除操作
  boolean isLoading;

  //老用户提示语
  @BindView(R.id.old_user_tip) protected CustomFontTextView oldUserTip;

  @Override
  protected String getSubTitle() {
    return getString(R.string.fragment_collect_video_list_subtitle);
  }

  @Override
  protected String getToolbarTitle() {
    return getString(R.string.fragment_title_my_collection);
  }

  @Override
  protected String getRemoveAllText() {
    return getString(R.string.fragment_collect_video_list_remove_all);
  }

  @Override
  protected void removeSelectedItems() {
    super.removeSelectedItems();
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
            SensorsLogConst.ClickAction.DELETE, getString(R.string.delete), "");
  }

  @Override
  public void toggleEditMode() {
    // While a delete request is pending, edit mode cannot be switched, so the selection stays as
    // it was until hideLoading runs.
    if(isLoading) return;
    super.toggleEditMode();
  }

  protected void hideLoading() {
    // Does nothing unless a request set isLoading, so a second call is harmless.
    if(!isLoading) return;
    isLoading = false;
    // A response can arrive after unbind has nulled loadingCover, so the cover is only hidden when
    // the view is still bound.
    if (loadingCover != null) {
      loadingCover.setVisibility(View.GONE);
    }
  }

  protected void showLoading() {
    if(isLoading) return;
    // Edit mode is left before isLoading is set, because toggleEditMode returns early once
    // isLoading is true. Swapping these steps would leave the list in edit mode under the cover.
    if(isEditing()) {
      toggleEditMode();
    }
    isLoading = true;
    loadingCover.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onInitViews() {
    super.onInitViews();
    // Runs after the base class has set up its views; the old-user tip is never shown in this
    // list.
    oldUserTip.setVisibility(View.GONE);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getArguments().getBoolean("isOwn");
    getArguments().getString("title");
  }

  @Override
  protected void refreshList() {
    super.refreshList();
  }

  @Override
  protected void onRemoveItems(final List<Long> ids) {
    // No request is sent for an empty id list, or while another delete is still pending.
    if (ManagerUtils.isEmptyCollection(ids) || isLoading) {
      return;
    }
    // Each requested id that equals the model id of a VideoModel or TopicSmallCardModel in the
    // adapter's items becomes an "id#resourceType" key. Ids matching no item add nothing. For ids
    // [5, 9], where item 5 has type a and item 9 has type b, tempIds becomes [5#a, 9#b].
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
    // The cover goes up before the request, so a second tap is stopped by the isLoading check.
    showLoading();
    // The keys are joined with commas, so [5#a, 9#b] is sent as "5#a,9#b", with "video" as the
    // second argument.
    ApiManager.getNewCollectionApi()
            .batchDeleteMyCollectionItem(TextUtils.join(",", tempIds), "video")
            .subscribe(new BaseSubscriber<NewApiResult>() {
              @Override
              public void onError(int code, String errorStr) {
                // Event 158 is posted whether the batch call fails or succeeds.
                RxBus.getInstance().post(new RxEvent(158));
                getContext();
                // The cover is lowered on failure as well, so the user can select and delete
                // again.
                hideLoading();
                CommonUtils.showToast(R.string.net_error_hint);
              }

              @Override
              public void onSuccess(NewApiResult response) {
                RxBus.getInstance().post(new RxEvent(158));
                // Only the code "0" counts as success. Then every id originally passed in, not
                // only those that became keys, is removed from the list held by dataListHelper.
                if (TextUtils.equals("0", response.getCode())) {
                  for (long id : ids) {
                    dataListHelper.getDataList().removeItemById(id);
                  }
                } else if (response.getMessage() != null && !TextUtils.isEmpty(response.getMessage().getText())) {
                  // Any other code leaves the list unchanged and shows the server's message, if it
                  // has text.
                  CommonUtils.showToast(response.getMessage().getText());
                }
                hideLoading();
              }
            });
  }

  @Override
  protected void onRemoveAll() {
    // A remove-all is ignored while a delete is already pending.
    if(isLoading) {
      return;
    }
    showLoading();
    ApiManager.getNewCollectionApi()
            .deleteAllMyCollectionItem("video")
            .subscribe(new BaseSubscriber<NewApiResult>() {

              @Override
              public void onError(int code, String errorStr) {
                getContext();
                hideLoading();
                CommonUtils.showToast(R.string.net_error_hint);
              }

              @Override
              public void onSuccess(NewApiResult response) {
                // On code "0" the whole list is reloaded rather than cleared item by item. Any
                // other code only shows the server text, if present.
                if("0".equals(response.getCode())) {
                  reloadData();
                } else if(response.getMessage() != null &&
                        !TextUtils.isEmpty(response.getMessage().getText())) {
                  CommonUtils.showToast(response.getMessage().getText());
                }
                hideLoading();
              }
            });
    // The clean-all click is logged once the request is issued, whatever its outcome.
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
            SensorsLogConst.ClickAction.CLEAN_ALL, getString(R.string.fragment_collect_video_list_remove_all),
            "");
  }
}
