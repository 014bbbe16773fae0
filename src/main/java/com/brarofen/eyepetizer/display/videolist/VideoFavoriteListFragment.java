/*
 * Shows a user's favorited videos, the viewer's own or another user's, in a multi-select list
 * backed by dataListHelper and a NewVideoListAdapter. Arguments read in onViewCreated set isOwn,
 * which decides whether editing is allowed and which title is shown. Deletes go out as Volley
 * PostRequests to the collection URL. The isLoading flag, set by showLoading and cleared by
 * hideLoading, guards each request. An RxBus listener is added in onViewCreated and removed in
 * onDestroy. It updates an item owner's follow state, or drops an item, when events are posted.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.base.model.Options;
import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.data.request.post.PostRequest;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.datalist.NewDataList;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.TopicSmallCardModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.fragment.MultiSelectFragment;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoFavoriteListFragment extends MultiSelectFragment {

  //是否是自己的收藏 true:自己 false:别人的收藏
  boolean isOwn;
  /**
   * Set to null when the binding is released, which is why hideLoading checks it.
   */
  @BindView(R.id.loading_cover) View loadingCover;

  //是否正在删除操作中
  boolean isLoading;

  /**
   * Held so that onDestroy can remove the same listener object that onViewCreated added.
   */
  private RxBus.EventListener2 rxListener;

  //老用户提示语
   @BindView(R.id.old_user_tip) protected CustomFontTextView oldUserTip;

  @Override
  protected String getSubtitle() {
    return getString(R.string.fragment_favorite_video_list_subtitle);
  }

  @Override
  protected String getRemoveAllText() {
    return getString(R.string.fragment_favorite_video_list_remove_all);
  }
  @Override
  protected String getRemoveSelectedText() {
    return getString(R.string.fragment_favorite_video_list_remove_selected);
  }
  @Override
  protected String getCenterTitle() {
    return getString(R.string.user_favorite_page_title);
  }

  @Override
  public boolean canEdit() {
    // isOwn stays false until onViewCreated reads the arguments, so editing is off before then and
    // always off for another user's favorites.
    return isOwn;
  }

  @Override
  protected void removeSelected() {
    super.removeSelected();
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
            SensorsLogConst.ClickAction.DELETE, getString(R.string.delete), "");
  }

  @Override
  public void toggleEditMode() {
    // Edit mode cannot be switched while a delete request is pending.
    if(isLoading) return;
    super.toggleEditMode();
  }

  protected String getCollectionUrl() {
    // Both delete paths post here, and a subclass may override this to post elsewhere.
    return ApiConfig.baseUrl + "/collection";
  }

  protected void hideLoading() {
    // Does nothing unless isLoading was set. The null check covers responses that arrive after the
    // binding cleared loadingCover.
    if(!isLoading) return;
    isLoading = false;
    if (loadingCover != null) {
      loadingCover.setVisibility(View.GONE);
    }
  }

  protected void showLoading() {
    if(isLoading) return;
    // Edit mode is left first, because toggleEditMode returns early once isLoading is true.
    if(isEditMode()) {
      toggleEditMode();
    }
    isLoading = true;
    loadingCover.setVisibility(View.VISIBLE);
  }


  @Override
  protected void onInitViews() {
    super.onInitViews();
    // Called after the base setup; the old-user tip is always hidden here.
    oldUserTip.setVisibility(View.GONE);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The listener is registered once per fragment instance. Event 111 carries Options:
    // offset is a list position, and loop is written as that item's owner-followed flag. Event 144
    // carries an id string to remove.
    if (rxListener == null) {
    rxListener = new RxBus.EventListener2() {
      @Override
      public void call(RxEvent event) {
        if (event.getCode() == 111) {
          Options options = (Options)event.getData();
          int pos = options.getOffset();
          DataListHelper helper = dataListHelper;
          // An item that is not a VideoModel, including null, is skipped, so an event for another
          // kind of row changes nothing.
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
            // The id arrives as a String. A non-numeric value makes Long.parseLong throw, and the
            // empty catch drops the event.
            try {
              ((NewVideoListAdapter)adapter).getDataList().removeItemById(Long.parseLong(id));
            } catch (Exception e) {
            }
          }
        }
      }
    };
    RxBus.getInstance().addListener(rxListener);
    }
    // The arguments must be set, since they are read without a null check. An own list always uses
    // the own-page title. Otherwise a non-empty "title" wins, and "" or null falls back to
    // getCenterTitle().
    isOwn = getArguments().getBoolean("isOwn");
    String title = getArguments().getString("title");
    String centerTitle = TextUtils.isEmpty(title) ? getCenterTitle() : title;
    setCenterTitle(isOwn ? getString(R.string.user_own_favorite_page_title) : centerTitle);
  }

  @Override
  public void onDestroy() {
    // Stops the bus from calling into this fragment after it is destroyed.
    RxBus.getInstance().removeListener(rxListener);
    super.onDestroy();
  }

  @Override
  protected void refreshList() {
    super.refreshList();
  }

  @Override
  protected void onRemoveIds(final List<Long> ids) {
    // Nothing is sent for an empty list, or while another delete is pending.
    if (ManagerUtils.isEmptyCollection(ids) || isLoading) {
      return;
    }
    // Matching ids become "id#resourceType" keys. For ids [5, 9], where item 5 has type a and item
    // 9 has type b, the keys are [5#a, 9#b], and ids with no matching item add none.
    List<String> tempIds = new ArrayList<>();
    NewDataList dataList = ((NewVideoListAdapter)adapter).getDataList();
    if (dataList != null) {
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
    // Raising the cover first makes a repeated tap hit the isLoading check.
    showLoading();
    // Sends the key list with false. onRemoveAll posts to the same URL with true and null.
    new PostRequest(getCollectionUrl(), false, tempIds)
        .send(new Response.Listener<ErrorBean>() {
          @Override
          public void onResponse(ErrorBean response) {
            // errorCode 0 removes every requested id from the local list. In every response case
            // the cover is lowered and errorMessage is shown as a toast.
            if (response.getErrorCode() == 0) {
              for (long id : ids) {
                dataListHelper.getDataList().removeItemById(id);
              }
            }
            hideLoading();
            CommonUtils.showToast(response.getErrorMessage());
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            // A network failure leaves the list untouched and shows the generic network hint.
            getContext();
            hideLoading();
            CommonUtils.showToast(R.string.net_error_hint);
          }
        });
  }

  @Override
  protected void onRemoveAll() {
    // Ignored while another delete is pending.
    if(isLoading) {
      return;
    }
    showLoading();
    new PostRequest(getCollectionUrl(), true, null)
        .send(new Response.Listener<ErrorBean>() {
          @Override
          public void onResponse(ErrorBean response) {
            // errorCode 0 reloads the list from the server. The response message is shown whatever
            // the code.
            if(response.getErrorCode() == 0) {
              reloadData();
            }
            hideLoading();
            CommonUtils.showToast(response.getErrorMessage());
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            getContext();
            hideLoading();
            CommonUtils.showToast(R.string.net_error_hint);
          }
        });
    // Logged once the request is issued, without waiting for its result.
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
            SensorsLogConst.ClickAction.CLEAN_ALL, getRemoveSelectedText(),
            "");
  }
}
