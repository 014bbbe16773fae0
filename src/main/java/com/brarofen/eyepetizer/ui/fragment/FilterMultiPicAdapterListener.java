package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.bean.EditImageBean;
import com.brarofen.eyepetizer.ui.adapter.EditImageAdapter;

/**
 * A tap on a picture of the grid goes to the fragment's listener (the photo editor), which opens
 * that picture for single editing. Without a listener the tap does nothing.
 */
class FilterMultiPicAdapterListener implements EditImageAdapter.EditImageListener {

  final FilterMultiPicFragment fragment;

  FilterMultiPicAdapterListener(FilterMultiPicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onEditImageAction(EditImageBean bean, int position) {
    if (fragment.listener != null) {
      fragment.listener.onPicEdited(bean, position);
    }
  }
}
