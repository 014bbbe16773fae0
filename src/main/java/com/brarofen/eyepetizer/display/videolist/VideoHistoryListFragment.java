package com.brarofen.eyepetizer.display.videolist;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Watch-history version of the favorite list. It supplies history titles and texts, points the
 * list at the history endpoint, hides the old-user tip and always allows editing. Deletes go
 * through the history API, for either selected ids or all video items. While a request runs, the
 * loading state makes further delete calls return early. Results are applied by removing items
 * locally, reloading, or showing the server's message.
 */
public class VideoHistoryListFragment extends VideoFavoriteListFragment {

  /**
   * Bound by the generated binding class as a required view.
   */
  @BindView(R.id.old_user_tip)
  protected CustomFontTextView oldUserTip;

  @Override
  protected String getSubtitle() {
    return getString(R.string.video_edit_style_origin_main_info);
  }

  @Override
  protected String getRemoveAllText() {
    return getString(R.string.video_list_history_empty);
  }

  @Override
  protected String getRemoveSelectedText() {
    return getString(R.string.video_edit_style_origin_history_delete_selected_text);
  }

  @Override
  public boolean canEdit() {
    return true;
  }

  @Override
  protected String getCenterTitle() {
    return getString(R.string.video_list_history_title);
  }

  @Override
  protected String getCollectionUrl() {
    return ApiConfig.BASE_URL + "/history";
  }

  @Override
  protected void onInitViews() {
    super.onInitViews();
    // The tip shown by the shared favorite layout is hidden for history.
    oldUserTip.setVisibility(View.GONE);
  }

  @Override
  protected void refreshList() {
    super.refreshList();
  }

  @Override
  protected void onRemoveIds(final List<Long> ids) {
    // Empty id lists and calls made while a request is already loading are ignored.
    if (ManagerUtils.isEmptyCollection(ids) || isLoading) {
      return;
    }
    showLoading();
    List<String> aids = new ArrayList<>();
    // Each id gets a type suffix and the list is joined with commas. For example, ids 12 and 34
    // become "12#pgc_video,34#pgc_video".
    for (Long id : ids) {
      aids.add(id + "#pgc_video");
    }
    ApiManager.getNewHistoryApi().batchDeleteMyHistoryItem(TextUtils.join(",", aids), "video").subscribe(new BaseSubscriber<NewApiResult>() {
      @Override
      public void onSuccess(NewApiResult object) {
        // Event 158 is posted on both the success and error paths, whatever code the server
        // returns.
        RxBus.getInstance().post(new RxEvent(158));
        // Code "0" removes each id from the local data list one at a time. Any other code shows
        // the server's message text, if there is one, and leaves the list unchanged.
        if (TextUtils.equals("0", object.getCode())) {
          for (long id : ids) {
            dataListHelper.getDataList().removeItemById(id);
          }
        } else {
          if (object.getMessage() != null && !TextUtils.isEmpty(object.getMessage().getText())) {
            CommonUtils.showToast(object.getMessage().getText());
          }
        }
        // Loading is cleared on every success path, after the list or toast update.
        hideLoading();
      }

      @Override
      public void onError(int code, String message) {
        RxBus.getInstance().post(new RxEvent(158));
        getContext();
        hideLoading();
        CommonUtils.showCountToast(R.string.delete_failed);
      }
    });
  }

  @Override
  protected void onRemoveAll() {
    // Ignored while another request is loading.
    if (isLoading) {
      return;
    }
    showLoading();
    ApiManager.getNewHistoryApi().deleteAllMyHistoryItem("pgc_video").subscribe(new BaseSubscriber<NewApiResult>() {
      @Override
      public void onSuccess(NewApiResult object) {
        // On success, the whole list is reloaded instead of being cleared locally.
        if ("0".equals(object.getCode())) {
          reloadData();
        } else {
          if (object.getMessage() != null && !TextUtils.isEmpty(object.getMessage().getText())) {
            CommonUtils.showToast(object.getMessage().getText());
          }
        }
        hideLoading();
      }

      @Override
      public void onError(int code, String message) {
        getContext();
        hideLoading();
        CommonUtils.showCountToast(R.string.delete_failed);
      }
    });
    // Logged as soon as the request starts, without waiting for its result, using the
    // remove-selected text as the label.
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CLEAN_ALL, getRemoveSelectedText(), "");
  }
}
