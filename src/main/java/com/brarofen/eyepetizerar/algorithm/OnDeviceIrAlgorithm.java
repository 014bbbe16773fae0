package com.brarofen.eyepetizerar.algorithm;

import com.baidu.ar.ARProxyManager;

/**
 * Image recognition on the device: a recognized image shows the result image.
 */
public class OnDeviceIrAlgorithm extends ArAlgorithm {

    public OnDeviceIrAlgorithm(ARProxyManager.OnDeviceIRAR onDeviceIRAR) {
        if (onDeviceIRAR != null) {
            onDeviceIRAR.setResultListener(this::onRecognized);
        }
    }

    private void onRecognized(String caseId) {
        if (listener != null) {
            listener.showResultImage();
        }
    }
}
