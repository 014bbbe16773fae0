/*
 * Logs a tap on the search input box of SearchTagActivity as a search click, passing the box's
 * current text; the tap starts no search itself.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class SearchInputClickListener implements View.OnClickListener {

  private final SearchTagActivity searchTagActivity;

  SearchInputClickListener(SearchTagActivity activity) {
    this.searchTagActivity = activity;
  }

  @Override
  public void onClick(View v) {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.INPUT_BOX, SensorsLogConst.ClickAction.SEARCH,
        searchTagActivity.searchText.getText().toString(), null);
  }
}
