/*
 * Logs a tap on the description text as an edit click, with the fixed label edit_desc and an empty
 * extra value; the tap changes no screen state.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class MediaInfoEditClickListener implements View.OnClickListener {

  private final MediaInfoEditorActivity mediaInfoActivity;

  MediaInfoEditClickListener(MediaInfoEditorActivity activity) {
    this.mediaInfoActivity = activity;
  }

  @Override
  public void onClick(View v) {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.TEXT, SensorsLogConst.ClickAction.EDIT,
        "edit_desc", "");
  }
}
