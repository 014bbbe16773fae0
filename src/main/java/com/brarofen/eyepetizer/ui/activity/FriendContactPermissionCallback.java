/*
 * Permission callback for FriendContactActivity. When the request reports success (first argument
 * true) it calls fetchContacts. On refusal it does nothing, and it never reads the two lists.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.util.List;

class FriendContactPermissionCallback implements PermissionXUtil.RequestPermissionCallback {
    final FriendContactActivity activity;

    FriendContactPermissionCallback(FriendContactActivity friendContactActivity) {
        this.activity = friendContactActivity;
    }

    @Override
    public void onResult(boolean z, List<String> list, List<String> list2) {
        if (z) {
            this.activity.fetchContacts();
        }
    }
}
