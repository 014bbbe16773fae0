/*
 * Key listener on TagSelectActivity's search field: releasing Enter logs the typed word as a
 * search, stops the pending suggestion work and its view, then opens the tag search for that word.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.log.SensorsLogManager;

class TagSearchKeyListener implements OnKeyListener {
    final TagSelectActivity activity;

    TagSearchKeyListener(TagSelectActivity tagSelectActivity) {
        this.activity = tagSelectActivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only Enter on key up is handled; returning false for every other key, and for Enter's
        // key down, lets the field process them as usual.
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        String word = this.activity.searchText.getText().toString();
        SensorsLogManager.getInstance().logClick(ClickElement.INPUT_BOX, ClickAction.SEARCH, word, "", null, 0);
        // Pending callbacks, the suggestion fragment and its subscription are all dropped before
        // openTagSearch runs with the word read above.
        TagSelectActivity.removeSearchCallbacks(this.activity);
        this.activity.hideThinkSearchFragment();
        TagSelectActivity.unsubscribeThinkSearch(this.activity);
        this.activity.openTagSearch(word);
        // Returning true consumes the Enter release, so the field does not handle it again.
        return true;
    }
}
