/*
 * Opens the chat's more-options dialog after asking PrivateMessageShieldHelper whether messaging
 * with the other user is forbidden, and passes that status to the dialog.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import com.brarofen.base.utils.ClickableUtil;
import com.brarofen.eyepetizer.helper.PrivateMessageShieldHelper;

class ChatStatusClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatStatusClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Nothing happens when ClickableUtil.checkClickable(500) returns false.
        if (ClickableUtil.checkClickable(500)) {
            PrivateMessageShieldHelper.getInstance().checkForbidStatus(this.activity.anotherUid, new PrivateMessageShieldHelper.ForbidStatusCallback() {
                @Override
                public void onStatus(boolean isForbid) {
                    // The dialog opens only from this callback, so it appears when
                    // checkForbidStatus reports, not at the moment of the tap.
                    ChatActivity.showMoreDialog(ChatStatusClickListener.this.activity, isForbid);
                }
            });
        }
    }
}
