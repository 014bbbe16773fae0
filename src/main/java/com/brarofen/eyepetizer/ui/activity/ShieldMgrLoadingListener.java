/*
 * Retry handler for ShieldMgrActivity's loading fragment. It repeats the shield-list query with
 * "author" and 20, subscribing on the io scheduler and observing on the main thread. Results go to
 * a new ShieldListSubscriber, which shows the empty state, the error state or the list.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.ui.fragment.LoadingFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ShieldMgrLoadingListener implements LoadingFragment.RetryListener {
    final ShieldMgrActivity activity;

    ShieldMgrLoadingListener(ShieldMgrActivity shieldMgrActivity) {
        this.activity = shieldMgrActivity;
    }

    @Override
    public void onRetry() {
        ShieldMgrActivity shieldMgrActivity = this.activity;
        ApiManager.getShieldApi().queryShieldUserList("author", 20).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ShieldListSubscriber(shieldMgrActivity));
    }
}
