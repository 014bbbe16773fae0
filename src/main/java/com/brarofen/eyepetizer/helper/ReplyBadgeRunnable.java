/*
 * Pushes a reply-tab badge state to the owner's alert subject, driven by the model's private
 * message count. The badge is shown when the count is positive and a subject exists; otherwise a
 * hidden state is pushed.
 */
package com.brarofen.eyepetizer.helper;

import com.brarofen.eyepetizer.mvp.model.AlertRequestModel;

class ReplyBadgeRunnable implements Runnable {

    final AlertHelper.AlertOwner owner;
    final AlertRequestModel requestModel;

    ReplyBadgeRunnable(AlertHelper.AlertOwner alertOwner, AlertRequestModel model) {
        this.owner = alertOwner;
        this.requestModel = model;
    }

    @Override
    public void run() {
        int msgNum = requestModel.getPrivateMessageNum();
        if (owner.alertHelper.subject != null && msgNum > 0) {
            owner.alertHelper.subject.onNext(owner.alertHelper.new AlertBean(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY, true));
        } else {
            owner.alertHelper.subject.onNext(owner.alertHelper.new AlertBean(AlertHelper.ViewType.MAIN_MENU_TAB_REPLY, false));
        }
    }
}
