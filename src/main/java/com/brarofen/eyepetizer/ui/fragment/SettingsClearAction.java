/*
 * Multi-click action on the settings screen that flips developer mode and then refreshes the
 * fragment's test button to match the new mode.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.ui.click.MultiClickListener;
import com.brarofen.eyepetizer.util.CommonUtils;

class SettingsClearAction extends MultiClickListener {
    private final SettingsFragment fragment;

    SettingsClearAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void performAction() {
        CommonUtils.toggleDeveloperMode();
        fragment.updateTestButton();
    }
}
