/*
 * Click handler for the video editor's cancel button; it only logs a button/cancel click with a
 * string resource as the element text and performs no navigation.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class VideoEditorCancelClickListener implements View.OnClickListener {
    final VideoEditorFragment fragment;

    VideoEditorCancelClickListener(VideoEditorFragment videoEditorFragment) {
        this.fragment = videoEditorFragment;
    }

    @Override
    public void onClick(View view) {
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CANCEL, this.fragment.getResources().getString(2131951982), "");
    }
}
