/*
 * Routes both the success and the failure of an asynchronous child step to
 * ConfigSyncChecker.onChildDone. A failed step therefore still counts toward finishing the check
 * round.
 */
package com.brarofen.eyepetizer.service;

import com.brarofen.eyepetizer.util.AsyncCallback;

class CountingCallback extends AsyncCallback {
    final ConfigSyncChecker outer;
    final AlarmService.Callback callback;

    CountingCallback(ConfigSyncChecker outer, AlarmService.Callback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        ConfigSyncChecker.onChildDone(outer, callback);
    }

    @Override
    public void onFailure(Object result) {
        ConfigSyncChecker.onChildDone(outer, callback);
    }
}
