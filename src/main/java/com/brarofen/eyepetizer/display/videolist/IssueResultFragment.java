/*
 * Video list that reacts when a launched screen returns with request code 3 and RESULT_OK. It
 * finds the issue navigation item whose action URL matches the returned data URI and sets that
 * item's played count from the result. It then rebinds the adapter's view holders.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.display.datalist.DataList;
import com.brarofen.eyepetizer.mvp.adapter.NewVideoListAdapter;
import com.brarofen.eyepetizer.mvp.model.IssueNavigationModel;

public class IssueResultFragment extends VideoListFragment{

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
      IssueNavigationModel modelToUpdate = null;
      if (data != null && data.getData() != null) {
        String url = data.getData().toString();
        if (!TextUtils.isEmpty(url)) {
          DataList dataList = dataListHelper.getDataList();
          if (dataList != null) {
            // Linear scan in list order. The first item with an equal action URL is chosen, so any
            // later duplicates are not updated.
            for (Object item : dataList.getItems()) {
              if (item instanceof IssueNavigationModel && url.equals(((IssueNavigationModel) item).getActionUrl())) {
                modelToUpdate = (IssueNavigationModel) item;
                break;
              }
            }
          }
        }
      }
      // Nothing changes when no item matched or the user is not logged in. A match can only happen
      // with non-null data, so data is usable below.
      if (modelToUpdate == null || !AccountManager2.getInstance().isLoggedIn()) {
        return;
      }
      // A missing played_count extra becomes 0.
      modelToUpdate.setPlayedCount(data.getIntExtra("played_count", 0));
      if (adapter != null) {
        ((NewVideoListAdapter)adapter).rebindAllViewHolders();
      }
    }
  }
}
