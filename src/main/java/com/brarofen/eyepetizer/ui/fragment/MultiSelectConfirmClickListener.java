/*
 * Click handler that asks before clearing everything: it opens a confirm dialog built from the
 * fragment's own title and subtitle, and only the dialog's listener calls onRemoveAll.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.util.UiUtils;

class MultiSelectConfirmClickListener implements View.OnClickListener {

  final MultiSelectFragment fragment;

  MultiSelectConfirmClickListener(MultiSelectFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    UiUtils.showConfirmDialog(fragment.getContext(), fragment.getRemoveAllText(), fragment.getSubtitle(),
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            fragment.onRemoveAll();
          }
        }, null);
  }

}
