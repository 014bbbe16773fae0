package com.brarofen.eyepetizer.helper;

import com.brarofen.eyepetizer.mvp.model.AlertRequestModel;

/**
 * Posts a follow-tab badge to the owner's alert subject when the model reports at least one follow
 * message. With zero messages or no subject it does nothing.
 */
class FollowBadgeRunnable implements Runnable {

    final AlertHelper.AlertOwner owner;
    final AlertRequestModel requestModel;

    FollowBadgeRunnable(AlertHelper.AlertOwner alertOwner, AlertRequestModel model) {
        this.owner = alertOwner;
        this.requestModel = model;
    }

    @Override
    public void run() {
        if (requestModel.getFollowMsgNum() > 0) {
            if (owner.alertHelper.subject != null) {
                owner.alertHelper.subject.onNext(owner.alertHelper.new AlertBean(AlertHelper.ViewType.HOME_TAB_FOLLOW, true));
            }
        }
    }
}
