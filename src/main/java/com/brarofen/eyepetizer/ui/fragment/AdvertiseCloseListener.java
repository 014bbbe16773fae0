/*
 * Closes the advertising landing page when its close control is tapped, leaving through the
 * fragment's jumpOut and then logging a close click labelled with the fragment's skip text.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class AdvertiseCloseListener implements View.OnClickListener {
    private final AdvertiseLandingFragment fragment;

    AdvertiseCloseListener(AdvertiseLandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.jumpOut();
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CLOSE,
                fragment.topSkip.getText().toString(), null);
    }
}
