/*
 * Follow-tab list whose url carries the last start id saved in settings. After a fetch with op 0
 * and a non-null response, it saves the response's last start id and rebuilds the request url so
 * the next request carries it. On a manual refresh it also shows a toast with the refresh count.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.CommonVideoListModel;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.List;

public class FollowList extends CommonVideoDataList{

  public static String buildFollowUrl() {
    // Uses -1 when no id has been saved yet.
    long lastStartId = ManagerUtils.getLongSetting("pre_follow_data_last_startid", -1L);
    return ApiConfig.TAB_BASE_URL + "/tabs/follow" + "?lastStartId=" + lastStartId;
  }

  public FollowList() {
    // buildFollowUrl runs as the super argument, so the id saved at construction time is used.
    super(buildFollowUrl(), CommonVideoListModel.class);
  }

  @Override
  protected void onDataFetched(int op, CommonVideoListModel response, CommonVideoListModel model, List<Model> items) {
    super.onDataFetched(op, response, model, items);
    if (op == 0 && response != null) {
      response.getRefreshCount();
      response.getLastStartId();
      ManagerUtils.putLongSetting("pre_follow_data_last_startid", response.getLastStartId());
      // update to new url
      this.dataRequest.setUrl(buildFollowUrl());
      if (isRefreshManually()) {
        CommonUtils.showCountToast(response.getRefreshCount());
      }
    }
  }
}
