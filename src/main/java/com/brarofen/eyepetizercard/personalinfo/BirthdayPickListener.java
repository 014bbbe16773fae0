/*
 * Fills in the birthday when the date picker reports a choice, showing the date as year/month/day
 * on the activity's birth text view and storing it on the activity's profile.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class BirthdayPickListener implements OnTimeSelectListener {
  final EditPersonalInfoActivity activity;
  BirthdayPickListener(EditPersonalInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onTimeSelect(Date date, View v) {
    if (activity.mSetBirthTx != null) {
      activity.mSetBirthTx.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(date));
      // Date.getTime() is in milliseconds, so dividing by 1000 stores whole seconds, e.g.
      // 946684800000 becomes 946684800.
      activity.personInfo.birthday = (date.getTime() / 1000);
    }
  }
}
