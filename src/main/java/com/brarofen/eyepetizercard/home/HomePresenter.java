/*
 * Fetches navigation info through ConfigsManager and hands it to the attached HomeView. A request
 * is skipped while loading is set or after a response has been stored. onResponse stores navInfo
 * and notifies the view only when the inherited matched() check passes.
 */
package com.brarofen.eyepetizercard.home;

import android.util.Log;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.model.NavInfo;

public class HomePresenter extends BasePresenter2<HomeView> {

  boolean loading = false;
  NavInfo navInfo;
  public void requestHomeData() {
    Log.i("cxtest", "prepare request requestHomePreData");
    if (loading) {
      return;
    }
    if (navInfo != null) {
      return;
    }
    ConfigsManager.getInstance()
        .fetchNavInfo(new NetHelper.ResponseCallback<NavInfo>(NavInfo.class) {
          @Override public void onComplete() {
            super.onComplete();
            loading = false;
          }

          @Override public void onFailure() {
            super.onFailure();
          }

          @Override public void onResponse(NavInfo response) {
            super.onResponse(response);
            // Stored even when the view is not notified, so later calls return early instead of
            // fetching again.
            navInfo = response;
            if (matched()) {
              view.notifyNavChanged(response);
            }
          }
        });
  }
}
