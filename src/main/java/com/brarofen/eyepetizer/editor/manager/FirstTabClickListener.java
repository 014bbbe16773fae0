/*
 * Handles taps on TabSwitcher's left tab: it makes that tab unclickable and fully opaque,
 * re-enables the right tab and dims it to half alpha, then calls the listener's onRightSelected if
 * a listener is set.
 */
package com.brarofen.eyepetizer.editor.manager;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final TabSwitcher owner;

    FirstTabClickListener(TabSwitcher tab) {
        this.owner = tab;
    }

    public void onClick(View v) {
        this.owner.leftTab.setClickable(false);
        this.owner.rightTab.setClickable(true);
        this.owner.leftTab.setAlpha(1.0f);
        this.owner.rightTab.setAlpha(0.5f);
        if (this.owner.listener != null) {
            this.owner.listener.onRightSelected();
        }
    }
}
