/*
 * Runs a notice-status fetch on the supplied looper's thread each time a message whose what is 100
 * arrives, passing the heartRate value of the init config; any other message is ignored.
 */
package com.brarofen.eyepetizer.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;

class HeartRateHandler extends Handler {

    final ConfigsManager configsManager;
    final CommonInitBean.CommonInit commonInit;

    HeartRateHandler(ConfigsManager configsManager, Looper looper, CommonInitBean.CommonInit commonInit) {
        // The looper chosen here sets the thread that calls fetchNoticeStatus.
        super(looper);
        this.configsManager = configsManager;
        this.commonInit = commonInit;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg.what == 100) {
            configsManager.fetchNoticeStatus(commonInit.heartRate);
        }
    }
}
