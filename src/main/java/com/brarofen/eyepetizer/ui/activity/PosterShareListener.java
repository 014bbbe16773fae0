/*
 * Share listener for poster screens: every share from the image share view logs the chosen
 * platform at debug level and sends a button share click event with the platform name as its
 * content.
 */
package com.brarofen.eyepetizer.ui.activity;

import common.util.text.builder.StringUtil;

import com.brarofen.eyepetizer.log.SensorsLogConst.ClickAction;
import com.brarofen.eyepetizer.log.SensorsLogConst.ClickElement;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.share.ImageShareView;

import common.logger.Logger;

class PosterShareListener implements ImageShareView.OnShareListener {
    final AbstractPosterActivity activity;

    PosterShareListener(AbstractPosterActivity abstractPosterActivity) {
        this.activity = abstractPosterActivity;
    }

    @Override
    public void onShare(String platform) {
        Logger.debug("Casey", StringUtil.concat("platform:", platform));
        ManagerUtils.logClickSimple(ClickElement.BUTTON, ClickAction.SHARE, platform, null);
    }
}
