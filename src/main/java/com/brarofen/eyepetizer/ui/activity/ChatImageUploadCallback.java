/*
 * Receives the result of a chat image upload and turns it into a sent image message. When the
 * upload completes, it builds the message content from the returned image URLs plus the width and
 * height as query parameters. It sends that content through the chat API, then settles the
 * placeholder message stored in the activity's mockImages under tempKey.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.MsgSendResult;
import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.manager.PublishManager;
import com.brarofen.eyepetizer.mvp.model.MsgChatBaseModel;
import com.brarofen.eyepetizer.mvp.model.MsgImageModel;
import com.brarofen.eyepetizer.util.CommonUtils;

import common.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class ChatImageUploadCallback implements PublishManager.UploadCallback {
    final ChatActivity activity;
    /**
     * Pixel size of the picked image, appended to the sent URL as w and h.
     */
    final int width, height;
    /**
     * Key of the placeholder message in activity.mockImages that this upload settles.
     */
    final String tempKey;

    ChatImageUploadCallback(ChatActivity activity, int width, int height, String tempKey) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.tempKey = tempKey;
    }

    @Override
    public void onUploadComplete(PublishManager.UploadSuccessBean bean) {
        // Example: an image URL string u with width 640 and height 480 gives the content
        // "u?w=640&h=480".
        String content = new StringBuilder().append(bean.getImageUrls())
                .append("?w=").append(width)
                .append("&h=").append(height)
                .toString();
        // Sent as IMAGE type to activity.anotherUid in activity.privateMessageId's conversation.
        // subscribeOn runs the call on the IO scheduler, while observeOn delivers the callbacks on
        // the main thread, so the view updates below run on the UI thread.
        ApiManager.getChatApi().sendMsg(activity.anotherUid, content,
                MsgChatBaseModel.MSG_TYPE.IMAGE.getName(), activity.privateMessageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object res) {
                        MsgSendResult result = (MsgSendResult) res;
                        Logger.debug("Morgan", "res " + result);

                        // The placeholder is touched only if it is still present under tempKey;
                        // handleSendResult runs either way.
                        if (activity.mockImages.containsKey(tempKey)) {
                            // Any code other than 200 marks the placeholder failed with sequence
                            // -1 and takes it off the list. On 200 the placeholder takes the server
                            // sequence when an item comes back.
                            if (result.getErrorCode() != 200) {
                                activity.mockImages.get(tempKey).setSequence(-1L);
                                if (activity.chatFragment != null) {
                                    activity.chatFragment.removeMockMessage();
                                }
                            } else {
                                // A 200 response with no item leaves the placeholder's sequence
                                // unchanged.
                                if (result.getItem() != null) {
                                    activity.mockImages.get(tempKey).setSequence(result.getItem().getSequence());
                                }
                            }
                        }

                        ChatActivity.handleSendResult(activity, result);
                    }
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        Logger.error("Morgan", "onError" + errorCode + " " + errorMessage);
                        CommonUtils.showToast(errorMessage);
                        // A request error is handled like a non-200 code. It toasts the message,
                        // marks the placeholder with sequence -1 and removes it when the fragment
                        // exists.
                        if (activity.mockImages.containsKey(tempKey)) {
                            activity.mockImages.get(tempKey).setSequence(-1L);
                            if (activity.chatFragment != null) {
                                activity.chatFragment.removeMockMessage();
                            }
                        }
                    }
                });
    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public void onUploadProgress(long total, long progress) {

    }

    @Override
    public void onError(int errCode, String errMsg) {

    }

    @Override
    public void onUrlReady(String url) {

    }

    @Override
    public void onPublished(PublishResult.ShareInfo publishInfo) {

    }

}
