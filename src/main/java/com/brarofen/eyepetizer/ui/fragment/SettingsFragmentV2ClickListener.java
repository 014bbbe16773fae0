/*
 * A click listener whose onClick does nothing; the constructor keeps no fragment.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

class SettingsFragmentV2ClickListener implements View.OnClickListener {
    SettingsFragmentV2ClickListener(SettingsFragmentV2 fragment) {
    }

    @Override
    public void onClick(View view) {
    }
}
