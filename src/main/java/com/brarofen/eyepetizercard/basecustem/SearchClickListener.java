/*
 * Click handler that, while the fragment has an activity, logs a search icon click and opens
 * SearchTagActivity; with no activity the click is ignored.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.SearchTagActivity;

class SearchClickListener implements View.OnClickListener {
  final BehaviorFragment fragment;

  SearchClickListener(BehaviorFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    //searchview
    if(fragment.getActivity()!=null){
      ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.SEARCH, "搜索", null);
      SearchTagActivity.launch(fragment.getActivity());
    }
  }
}
