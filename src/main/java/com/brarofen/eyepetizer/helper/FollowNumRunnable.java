/*
 * Carries the follow-message count from a request model into the owner's alert helper, then posts
 * that count on the RxBus under event code 141, both at the moment the runnable runs.
 */
package com.brarofen.eyepetizer.helper;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.mvp.model.AlertRequestModel;

class FollowNumRunnable implements Runnable {

    final AlertHelper.AlertOwner owner;
    final AlertRequestModel requestModel;

    FollowNumRunnable(AlertHelper.AlertOwner alertOwner, AlertRequestModel model) {
        this.owner = alertOwner;
        this.requestModel = model;
    }

    @Override
    public void run() {
        owner.alertHelper.setReplyNum(requestModel.getFollowMsgNum());
        // The count is read again here, so this event carries the model's value at posting time,
        // boxed as an Integer.
        RxBus.getInstance().post(new RxEvent(141, Integer.valueOf(requestModel.getFollowMsgNum())));
    }
}
