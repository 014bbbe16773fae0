/*
 * Handles the shield-list query for ShieldMgrActivity. A null or empty item list shows the loading
 * fragment's empty state, and a request error shows its error state. Otherwise the whole result
 * goes into the intent extras under "data", those extras become shieldFragment's arguments, and
 * shieldFragment replaces the content view.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.GetShiedListResult;

class ShieldListSubscriber extends BaseSubscriber<GetShiedListResult> {
    final ShieldMgrActivity activity;

    ShieldListSubscriber(ShieldMgrActivity shieldMgrActivity) {
        this.activity = shieldMgrActivity;
    }

    @Override
    public void onSuccess(GetShiedListResult getShiedListResult) {
        ShieldMgrActivity shieldMgrActivity = this.activity;
        GetShiedListResult getShiedListResult2 = getShiedListResult;
        if (getShiedListResult2.getItemList() == null || getShiedListResult2.getItemList().size() < 1) {
            shieldMgrActivity.loadingFragment.showEmptyState();
            return;
        }
        // putExtra must run before getExtras, which returns the intent's extras as they are at
        // that moment.
        shieldMgrActivity.getIntent().putExtra("data", getShiedListResult2);
        shieldMgrActivity.shieldFragment.setArguments(shieldMgrActivity.getIntent().getExtras());
        shieldMgrActivity.replaceFragment(R.id.content, shieldMgrActivity.shieldFragment);
    }

    @Override
    public void onError(int i, String str) {
        this.activity.loadingFragment.showErrorState();
    }
}
