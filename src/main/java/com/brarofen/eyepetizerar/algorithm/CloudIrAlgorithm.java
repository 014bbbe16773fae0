package com.brarofen.eyepetizerar.algorithm;

import com.baidu.ar.ARProxyManager;

/**
 * Image recognition through the cloud: a recognized image shows the result image.
 */
public class CloudIrAlgorithm extends ArAlgorithm {

    public CloudIrAlgorithm(ARProxyManager.CloudIRAR cloudIRAR) {
        if (cloudIRAR != null) {
            cloudIRAR.setResultListener(this::onRecognized);
        }
    }

    private void onRecognized(String caseId) {
        if (listener != null) {
            listener.showResultImage();
        }
    }
}
