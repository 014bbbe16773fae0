/*
 * Toggles the "show_caption" pref when the toggle button changes, then reports the new value as an
 * "auto_translate" switch task.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.SettingToggleButton;
import com.brarofen.eyepetizer.util.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class SettingsCaptionToggleListener implements SettingToggleButton.OnCheckedChangeListener {
    SettingsCaptionToggleListener(SettingsFragment fragment) {
    }

    @Override
    public void onCheckedChanged(SettingToggleButton view, boolean isChecked) {
        // The new value is the stored value flipped, not isChecked. With nothing stored, the
        // default true flips to false.
        boolean toggleValue = AppPrefs.getBoolean("show_caption", true) ^ true;
        AppPrefs.putBoolean("show_caption", toggleValue);
        try {
            JSONObject params = new JSONObject();
            params.put("auto_translate", toggleValue);
            // A JSONException while building the params skips the report, but the pref has already
            // been saved.
            ManagerUtils.reportTask(SensorsLogConst.Tasks.SWITCH, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
