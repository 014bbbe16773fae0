/*
 * Click listener that empties the search text field of the TagSelectActivity it is given by
 * setting its text to an empty string.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final TagSelectActivity activity;

    ClearSearchClickListener(TagSelectActivity tagSelectActivity) {
        this.activity = tagSelectActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.searchText.setText("");
    }
}
