/*
 * Click listener for the medal dialog's right button, which is built from the second entry of the
 * button list. It forwards the click and that button's data to
 * MedalCardDialogHelper.handleButtonClick.
 */
package com.brarofen.eyepetizer.helper;

import android.view.View;

import com.brarofen.eyepetizer.mvp.model.MedalCardModel;

final class SecondButtonListener implements View.OnClickListener {
  final
  MedalCardDialogHelper helper;
  final
  MedalCardModel.ButtonListBean button;

  SecondButtonListener(MedalCardDialogHelper medalCardDialogHelper, MedalCardModel.ButtonListBean buttonListBean) {
    this.helper = medalCardDialogHelper;
    this.button = buttonListBean;
  }

  @Override
  public void onClick(View v) {
    MedalCardDialogHelper.handleButtonClick(helper, button);
  }
}
