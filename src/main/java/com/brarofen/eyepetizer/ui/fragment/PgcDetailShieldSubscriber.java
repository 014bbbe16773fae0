/*
 * Handles the API result of a shield request for a PgcDetailTabFragment. Both outcomes toast the
 * message. Only success also marks the fragment model's shield as not shielded.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.util.CommonUtils;

class PgcDetailShieldSubscriber extends ApiResultSubscriber<Void> {
    final PgcDetailTabFragment fragment;

    PgcDetailShieldSubscriber(PgcDetailTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode, String msg) {
        CommonUtils.showToast(msg);
    }

    @Override
    public void onSuccess(String msg) {
        CommonUtils.showToast(msg);
        this.fragment.model.getShield().setShielded(false);
    }
}
