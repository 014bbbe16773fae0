/*
 * Passes a keyword picked from ThinkSearchHelper's suggestions straight to
 * SchoolSearchActivity.finishWithResult, the same call the item click makes with tvItem's text.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.helper.ThinkSearchHelper;

class SchoolSearchThinkListener implements ThinkSearchHelper.OnKeywordSelectedListener {
    final SchoolSearchActivity activity;

    SchoolSearchThinkListener(SchoolSearchActivity schoolSearchActivity) {
        this.activity = schoolSearchActivity;
    }

    @Override
    public void onKeywordSelected(String str) {
        SchoolSearchActivity.finishWithResult(this.activity, str);
    }
}
