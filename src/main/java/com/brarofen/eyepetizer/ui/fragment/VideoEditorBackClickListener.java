/*
 * Back button handler of VideoEditorFragment: it runs the fragment's onBack first and then logs a
 * cancel click event named BACK.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class VideoEditorBackClickListener implements View.OnClickListener {

  final VideoEditorFragment fragment;

  VideoEditorBackClickListener(VideoEditorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.onBack();
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CANCEL,
        "BACK", "");
  }

}
