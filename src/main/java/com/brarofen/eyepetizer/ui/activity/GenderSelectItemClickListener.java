/*
 * Applies a choice from the gender list dialog of ProfileDetailActivity: it dismisses the dialog,
 * stores the gender on the pending account info and shows the chosen label.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.ui.view.ArrayListDialog;

import java.util.List;

class GenderSelectItemClickListener implements AdapterView.OnItemClickListener {

  private final ProfileDetailActivity profileActivity;
  private final ArrayListDialog dialog;
  private final List<String> options;

  GenderSelectItemClickListener(ProfileDetailActivity activity,
      ArrayListDialog dialog, List<String> options) {
    profileActivity = activity;
    this.dialog = dialog;
    this.options = options;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    dialog.dismissDialog();
    // Only position 0 maps to male, and any other position, such as 1, maps to female, so options
    // must list the male entry first.
    profileActivity.accountInfo.setGender(position == 0 ? "male" : "female");
    profileActivity.mSetSexTx.setText(options.get(position));
  }
}
