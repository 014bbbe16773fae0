/*
 * Click handler that closes the reply list screen by finishing the BaseReplyListActivity it was
 * built with, whatever view was clicked.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class BaseReplyCloseClickListener implements View.OnClickListener {
    final BaseReplyListActivity activity;

    BaseReplyCloseClickListener(BaseReplyListActivity baseReplyListActivity) {
        this.activity = baseReplyListActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
