/*
 * Handles the vertical ad list response for VerticalAdDetailActivity: it collects each ad's model
 * into a new list, stores it in the activity's static adModels and then adds the detail fragment.
 * onComplete and onFailure only defer to the base callback.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;
import com.brarofen.eyepetizercard.model.wrapper.VerticalADListWrapper;

import java.util.ArrayList;

class VerticalAdCallback extends NetHelper.ResponseCallback<VerticalADListWrapper> {
    final VerticalAdDetailActivity activity;

    VerticalAdCallback(VerticalAdDetailActivity verticalAdDetailActivity, Class cls) {
        super(cls);
        this.activity = verticalAdDetailActivity;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onFailure() {
        super.onFailure();
    }

    @Override
    public void onResponse(VerticalADListWrapper rsp) {
        super.onResponse(rsp);
        // A response arriving after the activity is finishing or destroyed is dropped, so no
        // fragment is added to it.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        ArrayList<VerticalADListWrapper.VerticalAD> ads = rsp.itemList;
        ArrayList<VerticalCardAdModel> adModels = new ArrayList<>();
        // A null itemList gives an empty list, and the fragment is still added.
        if (ads != null) {
            for (VerticalADListWrapper.VerticalAD ad : ads) {
                adModels.add(ad.model);
            }
        }
        // adModels is static, so the list is held by the class rather than by this activity
        // instance.
        VerticalAdDetailActivity.adModels = adModels;
        this.activity.addDetailFragment();
    }
}
