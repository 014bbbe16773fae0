/*
 * Handles taps on TabSwitcher's right tab: it makes that tab unclickable and fully opaque,
 * re-enables the left tab and dims it to half alpha, then calls the listener's onLeftSelected if a
 * listener is set.
 */
package com.brarofen.eyepetizer.editor.manager;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final TabSwitcher owner;

    SecondTabClickListener(TabSwitcher tab) {
        this.owner = tab;
    }

    public void onClick(View v) {
        this.owner.rightTab.setClickable(false);
        this.owner.leftTab.setClickable(true);
        this.owner.leftTab.setAlpha(0.5f);
        this.owner.rightTab.setAlpha(1.0f);
        if (this.owner.listener != null) {
            this.owner.listener.onLeftSelected();
        }
    }
}
