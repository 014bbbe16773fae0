/*
 * Click handler that forwards to the search activity's onBackPressed, so the button acts like the
 * system back key.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class SearchAllBackClickListener implements View.OnClickListener {

    final SearchAllActivity activity;

    SearchAllBackClickListener(SearchAllActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
