package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.fragment.LoadingFragment;
import com.brarofen.eyepetizer.ui.fragment.TabSortFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen for sorting tabs. It starts on the loading fragment. A retry fetches the category list
 * again.
 */
public class DragTabActivity extends BaseRxActivity {
  LoadingFragment loadingFragment;
  TabSortFragment listFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131624005);
    initToolBar(2131952089);
    loadingFragment = new LoadingFragment();
    listFragment = new TabSortFragment();
    // On retry the category list is queried on the io scheduler. Results arrive on the main thread
    // in a DragTabSubscriber that holds this activity.
    loadingFragment.setRetryListener(new LoadingFragment.RetryListener() {
      @Override public void onRetry() {
        ApiManager.getTabApi().queryCategoryList()
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(new DragTabSubscriber(DragTabActivity.this));
      }
    });
    // Whatever value the "pre_has_load_drag_tab_info" setting holds, the loading fragment goes
    // into R.id.content.
    if (!ManagerUtils.getBooleanSetting(
        "pre_has_load_drag_tab_info", false)) {
      replaceFragment(R.id.content, loadingFragment);
    } else {
      replaceFragment(R.id.content, loadingFragment);
    }
  }

  @Override public String pageUrl() {
    return "control_panel";
  }
}
