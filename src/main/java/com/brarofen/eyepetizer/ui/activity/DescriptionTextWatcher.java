/*
 * Watches the description field of MediaInfoEditorActivity. After each edit it marks the media as
 * changed and shows the length from ManagerUtils.chineseAwareLength. It colors that count by
 * whether it passes 1000, then asks the activity to recompute its submit state.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class DescriptionTextWatcher implements TextWatcher {

  private final MediaInfoEditorActivity mediaInfoActivity;

  DescriptionTextWatcher(MediaInfoEditorActivity activity) {
    this.mediaInfoActivity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
    mediaInfoActivity.mediaFlag = true;
    mediaInfoActivity.currentSizeTxt.setText(ManagerUtils.chineseAwareLength(s.toString()) + "");
    // The limit is strict: a length of exactly 1000 keeps color C13, while 1001 switches to C9_w0.
    if (ManagerUtils.chineseAwareLength(s.toString()) > 1000) {
      mediaInfoActivity.currentSizeTxt
          .setTextColor(mediaInfoActivity.getResources().getColor(R.color.C9_w0));
    } else {
      mediaInfoActivity.currentSizeTxt
          .setTextColor(mediaInfoActivity.getResources().getColor(R.color.C13));
    }
    mediaInfoActivity.updateSubmitState();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
