/*
 * Load-more listener for the shield manager list. Each pull requests the next-page URL of the last
 * stored result on the io scheduler, with delivery on the main thread. ShieldListSubscriber then
 * handles the response.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.brarofen.eyepetizer.api.ApiManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ShieldMgrLoadMoreListener extends RefreshListenerAdapter {
    final ShieldMgrFragment fragment;

    ShieldMgrLoadMoreListener(ShieldMgrFragment shieldMgrFragment) {
        this.fragment = shieldMgrFragment;
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout twinklingRefreshLayout) {
        ShieldMgrFragment shieldMgrFragment = this.fragment;
        if (shieldMgrFragment == null) {
            throw null;
        }
        // shieldListResult must already hold an earlier result; the subscriber replaces it on
        // success, chaining page after page.
        ApiManager.getShieldApi().queryMoreShieldUserList(shieldMgrFragment.shieldListResult.getNextPageUrl()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ShieldListSubscriber(shieldMgrFragment));
    }
}
