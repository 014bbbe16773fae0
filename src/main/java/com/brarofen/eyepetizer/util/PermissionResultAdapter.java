/*
 * Permission-request callback that starts publishing only when the request succeeds, by passing
 * the stored activity and callback to PublishHelper.startPublish. On denial nothing happens, and
 * the PublishCallback is not told. Both permission lists are ignored.
 */
package com.brarofen.eyepetizer.util;

import android.app.Activity;

import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.util.List;

public final class PermissionResultAdapter implements PermissionXUtil.RequestPermissionCallback {
    public final Activity activity;
    public final PublishHelper.PublishCallback callback;

    @Override
    public final void onResult(boolean success, List list, List list2) {
        PermissionResultAdapter permissionResultAdapter = this;
        Activity activity = permissionResultAdapter.activity;
        PublishHelper.PublishCallback publishCallback = permissionResultAdapter.callback;
        if (success) {
            PublishHelper.startPublish(activity, publishCallback);
        }
    }

    public PermissionResultAdapter(Activity activity, PublishHelper.PublishCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
