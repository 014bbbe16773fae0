/*
 * On click, if the fragment is still attached to an activity, it logs a search icon click labelled
 * "搜索" and opens SearchTagActivity. Clicks after detachment do nothing, since the launch needs
 * that activity.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.SearchTagActivity;

class SearchClickListener2 implements View.OnClickListener {
  final BehaviorTabFragment fragment;

  SearchClickListener2(BehaviorTabFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    if(fragment.getActivity()!=null) {
      ManagerUtils
          .logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.SEARCH, "搜索", null);
      SearchTagActivity.launch(fragment.getActivity());
    }
  }
}
