/*
 * Click handler that passes the text currently shown in tvItem to
 * SchoolSearchActivity.finishWithResult.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class SchoolSearchClickListener implements View.OnClickListener {
    final SchoolSearchActivity activity;

    SchoolSearchClickListener(SchoolSearchActivity schoolSearchActivity) {
        this.activity = schoolSearchActivity;
    }

    @Override
    public void onClick(View view) {
        SchoolSearchActivity.finishWithResult(this.activity, this.activity.tvItem.getText().toString());
    }
}
