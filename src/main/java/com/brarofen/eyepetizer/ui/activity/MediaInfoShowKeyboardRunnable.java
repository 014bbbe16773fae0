/*
 * Opens the soft keyboard for the description field of MediaInfoEditorActivity when run, so
 * callers can post or delay it.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.base.utils.KeyboardUtils;

class MediaInfoShowKeyboardRunnable implements Runnable {

  private final MediaInfoEditorActivity mediaInfoActivity;

  MediaInfoShowKeyboardRunnable(MediaInfoEditorActivity activity) {
    this.mediaInfoActivity = activity;
  }

  @Override
  public void run() {
    KeyboardUtils.showKeyBoard(mediaInfoActivity.descTxt);
  }
}
