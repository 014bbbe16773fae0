package com.brarofen.eyepetizerar.algorithm;

import com.baidu.ar.ARProxyManager;

/**
 * 2D tracking: tells the listener when the target is found and when it is lost again.
 */
public class Track2DAlgorithm extends ArAlgorithm {

    public Track2DAlgorithm(ARProxyManager.Track2DAR track2DAR) {
        if (track2DAR != null) {
            track2DAR.setStateListener(this::onTrackStateChanged);
        }
    }

    private void onTrackStateChanged(boolean tracked) {
        if (listener != null) {
            listener.showStatus(tracked ? "识别成功" : "请将镜头对准识别图");
        }
    }
}
