/*
 * Wires the custom layout of the birthday picker in ProfileDetailActivity. Submit makes the picker
 * pass its current date to its time-select listener and then closes it; cancel only closes it.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.brarofen.eyepetizer.R;

class ProfileDatePickerLayoutListener implements CustomListener {

  final ProfileDetailActivity profileActivity;

  ProfileDatePickerLayoutListener(ProfileDetailActivity activity) {
    this.profileActivity = activity;
  }

  @Override
  public void customLayout(View v) {
    // Both buttons are looked up in the inflated view v, so that layout must contain btnSubmit and
    // btnCancel.
    TextView btnSubmit = (TextView) v.findViewById(R.id.btnSubmit);
    TextView btnCancel = (TextView) v.findViewById(R.id.btnCancel);
    btnSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        profileActivity.birthPicker.returnData();
        profileActivity.birthPicker.dismiss();
      }
    });
    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        profileActivity.birthPicker.dismiss();
      }
    });
  }
}
