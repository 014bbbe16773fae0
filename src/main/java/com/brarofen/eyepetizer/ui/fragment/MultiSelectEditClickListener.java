/*
 * Toggles the multi-select screen's edit mode, then logs the click with the action that matches
 * the new mode.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class MultiSelectEditClickListener implements View.OnClickListener {
  final MultiSelectFragment fragment;

  MultiSelectEditClickListener(MultiSelectFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.toggleEditMode();
    // Edit mode is read after the toggle, so entering edit mode logs EDIT and leaving it logs
    // CANCEL. The logged toolbar text is also read after the toggle.
    SensorsLogConst.ClickAction action =
        fragment.isEditMode() ? SensorsLogConst.ClickAction.EDIT : SensorsLogConst.ClickAction.CANCEL;
    ManagerUtils
        .logClickSimple(SensorsLogConst.ClickElement.BUTTON, action, fragment.toolbar.getRightTextView().getText()
            .toString(), null);
  }
}
