/*
 * Treats Enter in the location search box as a search submit: it hides the soft keyboard and logs
 * a search click on the input box, with the current keyword as the element content.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.KeyEvent;
import android.view.View;

import app.support.text.util.StringUtil;

import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class LocateKeyListener implements View.OnKeyListener {
    final LocateActivity activity;

    LocateKeyListener(LocateActivity locateActivity) {
        this.activity = locateActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // This fires once per Enter press, on release.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            KeyboardUtils.hideSoftInput(this.activity.editText);
            SensorsLogConst.ClickElement sensorsLogConst$ClickElement = SensorsLogConst.ClickElement.INPUT_BOX;
            SensorsLogConst.ClickAction sensorsLogConst$ClickAction = SensorsLogConst.ClickAction.SEARCH;
            EventBuilder eventBuilder = StringUtil.createEventBuilder("text");
            // The logged keyword is searchKeyword, which LocateSearchTextWatcher keeps as the
            // trimmed box text, not a fresh read of the EditText.
            eventBuilder.setElementContent(this.activity.searchKeyword);
            ManagerUtils.logClickWithJson(sensorsLogConst$ClickElement, sensorsLogConst$ClickAction, "", "", null, eventBuilder.toJson());
        }
        // Returning false leaves every key event unconsumed, so the view still handles Enter
        // itself.
        return false;
    }
}
