/*
 * Back button handler that passes the click to UserReplyActivity.onBackPressed, so it behaves like
 * the system back key.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class UserReplyBackClickListener implements View.OnClickListener {
    final UserReplyActivity activity;

    UserReplyBackClickListener(UserReplyActivity userReplyActivity) {
        this.activity = userReplyActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
