/*
 * Handles the result of sending a shared message from FriendListActivity. A request error is
 * logged and toasted and leaves the screen open. A response with error code 200 toasts success and
 * stores a sequence for the session in ChatCacheManager, and any response closes the activity.
 */
package com.brarofen.eyepetizer.ui.activity;

import common.util.text.builder.StringUtil;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.MsgSendResult;
import com.brarofen.eyepetizer.helper.ChatCacheManager;
import com.brarofen.eyepetizer.util.CommonUtils;

import common.logger.Logger;

class ShareMessageSubscriber extends BaseSubscriber {
    final FriendListActivity activity;
    final String sessionKey;

    ShareMessageSubscriber(FriendListActivity friendListActivity, String str) {
        this.activity = friendListActivity;
        this.sessionKey = str;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        Logger.error("Casey", StringUtil.join("onError", errorCode, " ", errorMsg));
        CommonUtils.showToast(errorMsg);
    }

    @Override
    public void onSuccess(Object o) {
        MsgSendResult res = (MsgSendResult) o;
        Logger.debug("Casey", "res " + res);
        if (res.getErrorCode() == 200) {
            CommonUtils.showToast("分享成功");
            if (res.getItem() != null) {
                // The stored sequence is one less than the returned item's, e.g. 42 becomes 41,
                // and nothing is stored when the result has no item.
                ChatCacheManager.getInstance().setUserSequence(this.sessionKey, res.getItem().getSequence() - 1L);
            }
            this.activity.finish();
            return;
        }
        // Any other code toasts the server's error message but still finishes the activity.
        CommonUtils.showToast(res.getErrorMessage());
        this.activity.finish();
    }
}
