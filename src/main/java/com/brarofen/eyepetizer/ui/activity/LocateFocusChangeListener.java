/*
 * Sets LocateActivity.pendingSearch and logs whenever the watched view gains focus; losing focus
 * leaves pendingSearch unchanged.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.util.Log;
import android.view.View;

class LocateFocusChangeListener implements View.OnFocusChangeListener {
    final LocateActivity activity;

    LocateFocusChangeListener(LocateActivity locateActivity) {
        this.activity = locateActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.pendingSearch = true;
            Log.d("LocateActivity", "onFocusChange: hasFocus");
        }
    }
}
