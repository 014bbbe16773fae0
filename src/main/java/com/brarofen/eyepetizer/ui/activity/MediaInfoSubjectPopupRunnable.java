/*
 * Shows the location and subject guides of a SimpleDialog over MediaInfoEditorActivity.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.dialogs.SimpleDialog;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class MediaInfoSubjectPopupRunnable implements Runnable {

  private final MediaInfoEditorActivity mediaInfoActivity;
  private final SimpleDialog dialog;

  MediaInfoSubjectPopupRunnable(MediaInfoEditorActivity activity, SimpleDialog dialog) {
    this.mediaInfoActivity = activity;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    // Posting to chooseSubject defers the work until that view has been laid out, so getTop
    // returns real positions rather than zero.
    mediaInfoActivity.chooseSubject.post(new Runnable() {
      @Override
      public void run() {
        // The location guide gets 48 dp converted to pixels plus the top of chooseLocation; the
        // subject guide gets the top of chooseSubject and -1.
        dialog.setLocationGuide(mediaInfoActivity,
            (int) ManagerUtils.dpToPxFloat(48.0F),
            mediaInfoActivity.chooseLocation.getTop());
        dialog.setSubjectGuide(mediaInfoActivity, mediaInfoActivity.chooseSubject.getTop(), -1);
        dialog.showGuide();
      }
    });
  }
}
