/*
 * Receives the date picked in the birthday picker of ProfileDetailActivity. It shows the date
 * through formatDate and stores it on the pending account info as epoch milliseconds.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Date;

class ProfileBirthdayPickListener implements OnTimeSelectListener {

  final ProfileDetailActivity profileActivity;

  ProfileBirthdayPickListener(ProfileDetailActivity activity) {
    this.profileActivity = activity;
  }

  @Override
  public void onTimeSelect(Date date, View v) {
    TextView mSetBirthTx = profileActivity.mSetBirthTx;
    // When the birthday label is null, the date is neither shown nor saved.
    if (mSetBirthTx != null) {
      mSetBirthTx.setText(profileActivity.formatDate(date));
      profileActivity.accountInfo.setBirthday(date.getTime());
    }
  }
}
