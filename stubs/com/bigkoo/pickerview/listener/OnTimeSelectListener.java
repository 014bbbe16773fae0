// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: written
// from the app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Given the picked time when the picker's data is returned; v is the picker's content view.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
