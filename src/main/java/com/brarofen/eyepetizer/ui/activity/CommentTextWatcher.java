package com.brarofen.eyepetizer.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the reply counter at the number of characters still free: 500 with an empty text, as the
 * page starts, and 488 after 12 typed. VideoReplyLengthFilter keeps the text within the 500.
 */
class CommentTextWatcher implements TextWatcher {

  private final VideoReplyAddActivity videoReplyActivity;

  CommentTextWatcher(VideoReplyAddActivity activity) {
    this.videoReplyActivity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    videoReplyActivity.textCount.setText(String.valueOf(500 - s.length()));
  }
}
