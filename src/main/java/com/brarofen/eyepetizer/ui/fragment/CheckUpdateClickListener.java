package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * "Check update" row: asks the server for the newest app version and tells SettingsUpdateObserver
 * whether this build is already the latest. A reply that is not code 0 goes to onError.
 */
class CheckUpdateClickListener implements View.OnClickListener {

    /**
     * This build's version code, the one UpdateController compares the server's with.
     */
    static final int VERSION_CODE = 7070010;

    final SettingsFragment fragment;

    CheckUpdateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ApiManager.getVersionApi().getNewestAppVersion()
                .subscribeOn(Schedulers.io())
                .map(CheckUpdateClickListener::isLatest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SettingsUpdateObserver(fragment));
    }

    /**
     * True unless the reply's upgrade info names a higher version code; a reply without upgrade
     * info counts as latest.
     */
    static Boolean isLatest(NetResult<CommonInitBean> response) {
        if (response == null || response.getCode() != 0) {
            throw new IllegalStateException("check update failed: "
                    + (response == null ? "no reply" : "code " + response.getCode()));
        }
        CommonInitBean bean = response.getResult();
        CommonInitBean.CommonInit upgradeInfo = bean == null ? null : bean.upgradeInfoX;
        return upgradeInfo == null || upgradeInfo.latestVersionCode <= VERSION_CODE;
    }
}
