/*
 * Saves the toggle's checked state straight into the ENABLE_CELLULAR_AUTO_PLAY pref.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.ui.view.SettingToggleButton;
import com.brarofen.eyepetizer.util.AppPrefs;

class SettingsCellularAutoPlayListener implements SettingToggleButton.OnCheckedChangeListener {
    SettingsCellularAutoPlayListener(SettingsFragment fragment) {
    }

    @Override
    public void onCheckedChanged(SettingToggleButton view, boolean isChecked) {
        AppPrefs.putBoolean("ENABLE_CELLULAR_AUTO_PLAY", isChecked);
    }
}
