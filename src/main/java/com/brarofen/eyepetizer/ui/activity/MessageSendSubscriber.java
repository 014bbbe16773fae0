/*
 * Receives the outcome of sending a chat message for ChatSendClickListener: on success it passes
 * the result to ChatActivity.handleSendResult and empties the input box; on error it logs and
 * shows the error message as a toast.
 */
package com.brarofen.eyepetizer.ui.activity;

import app.support.text.util.StringUtil;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.MsgSendResult;
import com.brarofen.eyepetizer.util.CommonUtils;

import common.logger.Logger;

class MessageSendSubscriber extends BaseSubscriber<MsgSendResult> {
    final ChatSendClickListener owner;

    MessageSendSubscriber(ChatSendClickListener owner2) {
        this.owner = owner2;
    }

    @Override
    public void onSuccess(MsgSendResult result) {
        Logger.debug("Kevin", "res " + result);
        ChatActivity.handleSendResult(this.owner.activity, result);
        // The input is cleared only after a successful send, so text from a failed send stays in
        // the box.
        this.owner.activity.etMsg.setText("");
    }

    @Override
    public void onError(int code, String msg) {
        Logger.error("Kevin", StringUtil.concat("onError", code, " ", msg));
        CommonUtils.showToast(msg);
    }
}
