/*
 * Handles the tag suggestion response for TagSelectActivity: a non-empty item list is logged at
 * debug level and shown through TagSelectActivity.showThinkSearchFragment, while a null result, a
 * null list or an empty list shows nothing.
 */
package com.brarofen.eyepetizer.ui.activity;

import common.util.text.builder.StringUtil;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.CommonListResult;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import common.logger.Logger;

class TagListSubscriber extends BaseSubscriber {
    final TagSelectActivity activity;

    TagListSubscriber(TagSelectActivity tagSelectActivity) {
        this.activity = tagSelectActivity;
    }

    @Override
    public void onSuccess(Object o) {
        NewApiResult result = (NewApiResult) o;
        if (result.getResult() != null && ((CommonListResult) result.getResult()).getItemList() != null) {
            Logger.debug("Casey",
                    StringUtil.newBuilder("arrayList=").append(((CommonListResult) result.getResult()).getItemList()).toString());
            // ManagerUtils.isEmpty guards the case where a list exists but holds no items, so the
            // suggestion view is not opened empty.
            if (!ManagerUtils.isEmpty(((CommonListResult) result.getResult()).getItemList())) {
                TagSelectActivity.showThinkSearchFragment(this.activity, ((CommonListResult) result.getResult()).getItemList());
            }
        }
    }

    /**
     * Request errors are ignored, so a failed lookup leaves the current view unchanged.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
    }
}
