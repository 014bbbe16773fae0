/*
 * Stores the model's private message count on the owner's alert helper, then posts the same count
 * on the RxBus as event 151. The helper's state is therefore already updated when subscribers
 * receive the event.
 */
package com.brarofen.eyepetizer.helper;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.mvp.model.AlertRequestModel;

class PrivateMsgNumRunnable implements Runnable {

    final AlertHelper.AlertOwner owner;
    final AlertRequestModel requestModel;

    PrivateMsgNumRunnable(AlertHelper.AlertOwner alertOwner, AlertRequestModel model) {
        this.owner = alertOwner;
        this.requestModel = model;
    }

    @Override
    public void run() {
        // Copies the model's follow message count into the alert helper as its reply count, then
        // posts the same count as event 141 on the RxBus. The stored value is already updated when
        // subscribers hear of it.
        int privateMsgNum = requestModel.getPrivateMessageNum();
        owner.alertHelper.setPrivateNum(privateMsgNum);
        RxBus.getInstance().post(new RxEvent(151, Integer.valueOf(privateMsgNum)));
    }
}
