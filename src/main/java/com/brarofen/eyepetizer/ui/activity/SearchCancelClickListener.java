/*
 * Cancel button handler for the search screen: it runs SearchActivity.translateOut and then logs a
 * close click on a button labelled "cancel".
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class SearchCancelClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchCancelClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.translateOut();
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CLOSE, "cancel", null);
    }
}
