/*
 * Click handler for the search icon on the notification page: it first logs a search click event,
 * then opens SearchActivity from the fragment's activity.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.SearchActivity;

class NotifySearchClickListener implements View.OnClickListener {

  final NewNotifyFragment fragment;

  NotifySearchClickListener(NewNotifyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.SEARCH,
        "search", null);
    SearchActivity.start(fragment.getActivity());
  }

}
