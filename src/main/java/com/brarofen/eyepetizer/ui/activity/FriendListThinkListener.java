/*
 * Passes a keyword picked from ThinkSearchHelper's suggestions straight to
 * FriendListActivity.showUserSearch, together with the owning activity.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.helper.ThinkSearchHelper;

class FriendListThinkListener implements ThinkSearchHelper.OnKeywordSelectedListener {
    final FriendListActivity activity;

    FriendListThinkListener(FriendListActivity friendListActivity) {
        this.activity = friendListActivity;
    }

    @Override
    public void onKeywordSelected(String str) {
        FriendListActivity.showUserSearch(this.activity, str);
    }
}
