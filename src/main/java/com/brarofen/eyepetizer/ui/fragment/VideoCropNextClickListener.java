/*
 * Moves the video crop screen to processing when the next button is tapped. It calls processVideo
 * and logs a NEXT button click, but only when ClickableUtil allows the click. A refused tap only
 * writes a debug log.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.base.utils.ClickableUtil;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

import common.logger.Logger;

class VideoCropNextClickListener implements View.OnClickListener {
    final VideoCropFragment fragment;

    VideoCropNextClickListener(VideoCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // checkClickable throttles repeated taps, so a burst of taps runs processVideo only once.
        if (ClickableUtil.checkClickable()) {
            VideoCropFragment.processVideo(this.fragment);
            // Logs only after processVideo, so a throttled tap logs no click.
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.NEXT, "", "");
            return;
        }
        Logger.debug("Kevin", "click frequently");
    }
}
