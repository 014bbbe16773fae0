/*
 * Defers an ad dialog: the runnable keeps the DynamicModelAd it was given and calls its showDialog
 * on whatever thread later runs it.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.android.volley.Response;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.mvp.model.DynamicModelAd;

class DynamicAdDialogRunnable implements Runnable {
    final DynamicModelAd ad;

    DynamicAdDialogRunnable(Response.Listener<ConfigsBean> listener, DynamicModelAd dynamicModelAd) {
        this.ad = dynamicModelAd;
    }

    @Override
    public void run() {
        this.ad.showDialog();
    }
}
