/*
 * Handles a deny click like the cancel listener, reporting failure with the requested permissions,
 * and also saves status 1 under the request's permission key.
 */
package com.brarofen.eyepetizercard.widget.permissionxutil;

import android.view.View;

class DenyClickListener implements View.OnClickListener {
    final PermissionXUtil.RequestState owner;

    DenyClickListener(PermissionXUtil.RequestState owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        PermissionXUtil.RequestPermissionCallback callback = this.owner.callback;
        if (callback != null) {
            callback.onResult(false, null, this.owner.util.permissions);
        }

        // This runs even when no callback is set, so the denial is always stored.
        PermissionXUtil.saveStatus(owner.util.getPermissionKey(), 1);
    }
}
