/*
 * Runnable that, when run, appends the given image message model to the chat activity's fragment,
 * so the append can be posted for later execution.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.mvp.model.MsgImageModel;

class ChatImageSendRunnable  implements Runnable {
    final ChatActivity activity;
    final MsgImageModel model;

    ChatImageSendRunnable(ChatActivity activity, MsgImageModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        activity.chatFragment.appendMessage(model);
    }

}
