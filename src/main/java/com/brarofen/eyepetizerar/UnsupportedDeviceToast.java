/*
 * Shows a fixed unsupported-device toast when run; the AR screen posts it to the UI thread.
 */
package com.brarofen.eyepetizerar;

import com.brarofen.eyepetizer.util.CommonUtils;

class UnsupportedDeviceToast implements Runnable {

    final ArFragment fragment;

    UnsupportedDeviceToast(ArFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CommonUtils.showToast("不支持该机型");
    }
}
