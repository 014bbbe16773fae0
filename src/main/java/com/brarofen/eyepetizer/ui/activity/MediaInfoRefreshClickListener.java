/*
 * Reloads the subject tags of MediaInfoEditorActivity through loadSubjects when clicked, then logs
 * a refresh click on a button labeled refresh_tags.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class MediaInfoRefreshClickListener implements View.OnClickListener {

  private final MediaInfoEditorActivity mediaInfoActivity;

  MediaInfoRefreshClickListener(MediaInfoEditorActivity activity) {
    this.mediaInfoActivity = activity;
  }

  @Override
  public void onClick(View v) {
    mediaInfoActivity.loadSubjects();
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REFRESH,
        "refresh_tags", null);
  }
}
