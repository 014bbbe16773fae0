/*
 * Click handler that logs a back-button click event, with both extra fields left empty, and then
 * finishes the activity that hosts the given video crop fragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class BackClickListener2 implements View.OnClickListener {

  BackClickListener2(VideoCropFragment fragment) {
    this.fragment = fragment;
  }

  final VideoCropFragment fragment;

  @Override public void onClick(View view) {
    ManagerUtils.logClickEvent(SensorsLogConst.ClickElement.BUTTON,
        SensorsLogConst.ClickAction.BACK, "", "");
    fragment.getActivity().finish();
  }
}
