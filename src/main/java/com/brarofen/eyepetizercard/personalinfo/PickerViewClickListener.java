/*
 * Wires a custom picker layout for EditPersonalInfoActivity by finding its submit and cancel views
 * and attaching click handlers that drive the activity's pickerView. Both handlers read
 * activity.pickerView at click time, so the field must be set by then.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.brarofen.eyepetizer.R;

class PickerViewClickListener implements CustomListener {
  final EditPersonalInfoActivity activity;
  PickerViewClickListener(EditPersonalInfoActivity activity) {
    this.activity = activity;
  }

  /**
   * Submit runs pickerView.returnData() and then dismiss(). Cancel runs only dismiss(), so
   * returnData() is reached only through submit.
   */
  @Override public void customLayout(View v) {
    // Both ids must exist in the layout passed in, since the views are used without null checks.
    TextView tvSubmit = v.findViewById(R.id.submit);
    TextView ivCancel = v.findViewById(R.id.cancel);
    tvSubmit.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            activity.pickerView.returnData();
            activity.pickerView.dismiss();
          }
        });
    ivCancel.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View v) {
            activity.pickerView.dismiss();
          }
        });
  }
}
