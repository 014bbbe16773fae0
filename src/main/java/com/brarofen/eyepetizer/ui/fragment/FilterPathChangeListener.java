/*
 * Applies a newly chosen filter to every picture of a FilterMultiPicFragment at once and then
 * redraws its list.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.bean.EditImageBean;
import com.brarofen.eyepetizer.ui.activity.PhotoEditorActivity;

class FilterPathChangeListener implements PhotoEditorActivity.FilterChangeListener {

  final FilterMultiPicFragment fragment;

  FilterPathChangeListener(FilterMultiPicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFilterChanged(String thumbFilterPath) {
    // Choosing the filter already in use returns early and spares a full refresh; defaultFilter
    // must be non-null or equals throws.
    if (fragment.defaultFilter.equals(thumbFilterPath)) {
      return;
    }
    fragment.defaultFilter = thumbFilterPath;
    for (int i = 0; i < fragment.pictures.size(); i++) {
      fragment.pictures.get(i).setFilterName(thumbFilterPath);
    }
    // Every row changed, so the whole data set is refreshed.
    fragment.adapter.notifyDataSetChanged();
  }

}
