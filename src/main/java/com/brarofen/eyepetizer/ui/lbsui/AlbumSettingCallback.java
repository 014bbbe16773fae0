/*
 * Handles the reply to a network request for app configuration and, on success, passes the reply's
 * photo album settings to LbsConfig; failures are passed to the base callback and nothing else
 * happens.
 */
package com.brarofen.eyepetizer.ui.lbsui;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsConfig;

class AlbumSettingCallback extends NetHelper.ResponseCallback {
    final TfLbsAlbumActivity activity;

    AlbumSettingCallback(TfLbsAlbumActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        super.onFailure();
    }

    @Override
    public void onResponse(Object obj) {
        // The base callback receives the reply first; the result is then cast to CommonInitBean,
        // so any other result type throws ClassCastException here.
        super.onResponse((CommonInitBean) obj);
        LbsConfig.applySettings(((CommonInitBean) obj).photoAlbumSetting);
    }
}
