/*
 * Click handler that finishes the given ChatActivity, closing the chat screen; the clicked view is
 * ignored.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class ChatCloseClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatCloseClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
