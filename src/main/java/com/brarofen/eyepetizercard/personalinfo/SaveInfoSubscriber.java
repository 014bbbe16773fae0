/*
 * Handles the server reply to the save started by onRightTxtClick. A successful reply posts the
 * edited profile on the default EventBus, closes the loading dialog, shows a success toast and
 * finishes the activity. Any other reply or error closes the dialog and shows a failure toast,
 * leaving the page open so the user can try again.
 */
package com.brarofen.eyepetizercard.personalinfo;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.personalinfo.bean.EditPersonInfoBean;

import org.greenrobot.eventbus.EventBus;

class SaveInfoSubscriber extends FastSubscriber<EditPersonInfoBean> {
    /**
     * A strong reference, so the activity stays reachable until the request ends.
     */
    final EditPersonalInfoActivity activity;

    SaveInfoSubscriber(EditPersonalInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the message passed to onError instead of a fixed text.
     */
    @Override public void onError(int status, String msg) {
        activity.dismissLoadingDialog();
        CommonUtils.showToast(msg);
    }

    /**
     * Success needs code 0, a non-null body and a true status flag in that body; anything else
     * counts as a failure.
     */
    @Override public void onSuccess(NetResult<EditPersonInfoBean> result) {
        super.onSuccess(result);
        if (result != null && result.getCode() == 0 && result.getResult() != null
            && result.getResult().status) {
            // Receivers get activity.personInfo, the same object the page edited.
            MessageEvent event = new MessageEvent(9, activity.personInfo);
            EventBus.getDefault().post(event);
            activity.dismissLoadingDialog();
            CommonUtils.showToastRes(R.string.community_profile_save_success);
            activity.finish();
        } else {
            activity.dismissLoadingDialog();
            CommonUtils.showToast("保存失败");
        }
    }
}
