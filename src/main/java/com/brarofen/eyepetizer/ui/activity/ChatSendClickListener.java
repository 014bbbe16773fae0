/*
 * Send-button handler for text chat messages. It returns early unless
 * ClickableUtil.checkClickable(500) allows the click, and it refuses to send while offline. When
 * the config requires a bound mobile number that the account lacks, it opens the account screen
 * and passes the send steps to it as a lambda instead of sending directly. Both paths read the
 * text field when they run, skip empty text and log the click. They then post the message through
 * the chat API and, on success, hand the result to handleSendResult and clear the field.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.base.utils.ClickableUtil;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.MsgSendResult;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.MsgChatBaseModel;
import com.brarofen.eyepetizer.util.CommonUtils;

import common.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发送按钮
 */
class ChatSendClickListener  implements View.OnClickListener {
    final ChatActivity activity;

    ChatSendClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickableUtil.checkClickable(500)) return;
        if (!NetworkUtil.isNetworkConnected()) {
            CommonUtils.showToast(activity.getString(R.string.no_connection));
            return;
        }

        // The binding branch is taken only when three things hold: mobile status config is
        // present, its bindMobile equals 1, and the stored telephone is empty. Any other case
        // falls through to the direct send below.
        if (ConfigsManager.getInstance().getMobileStatus() != null &&
                ConfigsManager.getInstance().getMobileStatus().bindMobile == 1
                && TextUtils.isEmpty(AccountManager2.getInstance().getTelephone())) {
            AccountHelper.startAccountActivity(activity, true, "chat", null, () -> {
                // The text is read inside the lambda, so whatever the field holds when the lambda
                // runs is what gets sent.
                String content = activity.etMsg.getText().toString();
                if (TextUtils.isEmpty(content)) return;

                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SEND, "发送", null);

                // The call runs on the IO scheduler, and its callbacks come back on the main
                // thread, so touching etMsg on success is done on the UI thread.
                ApiManager.getChatApi().sendMsg(activity.anotherUid, content,
                        MsgChatBaseModel.MSG_TYPE.TEXT.getName(), activity.privateMessageId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BaseSubscriber() {
                            @Override
                            public void onSuccess(Object res) {
                                MsgSendResult result = (MsgSendResult) res;
                                Logger.debug("Morgan", "res " + result);
                                ChatActivity.handleSendResult(activity, result);
                                // The field is cleared only on success, so a failed send keeps the
                                // typed text.
                                activity.etMsg.setText("");
                            }
                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                Logger.error("Morgan", "onError" + errorCode + " " + errorMessage);
                                CommonUtils.showToast(errorMessage);
                            }
                        });
            });
            // Returning here stops the direct send below from also firing in the binding case.
            return;
        }

        String content = activity.etMsg.getText().toString();
        if (TextUtils.isEmpty(content)) return;

        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SEND, "发送", null);

        ApiManager.getChatApi().sendMsg(activity.anotherUid, content,
                MsgChatBaseModel.MSG_TYPE.TEXT.getName(), activity.privateMessageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object res) {
                        MsgSendResult result = (MsgSendResult) res;
                        Logger.debug("Morgan", "res " + result);
                        ChatActivity.handleSendResult(activity, result);
                        // As in the branch above, the field is cleared only after a successful
                        // send, so an error leaves the typed text in place.
                        activity.etMsg.setText("");
                    }
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        Logger.error("Morgan", "onError" + errorCode + " " + errorMessage);
                        CommonUtils.showToast(errorMessage);
                    }
                });
    }
}
