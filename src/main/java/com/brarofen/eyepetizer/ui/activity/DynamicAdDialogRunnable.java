package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.mvp.model.DynamicModelAd;

/**
 * Shows the ad's dialog when run. The listener argument is not kept.
 */
class DynamicAdDialogRunnable implements Runnable {
    final DynamicModelAd ad;

    DynamicAdDialogRunnable(HomePageActivity.AdLoadListener listener, DynamicModelAd dynamicModelAd) {
        this.ad = dynamicModelAd;
    }

    @Override
    public void run() {
        this.ad.showDialog();
    }
}
