/*
 * Permission result callback for the location screen. When every requested permission is granted,
 * it logs the end of the request and starts locating. If any permission is denied, it does
 * nothing.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.util.List;

class LocatePermissionCallback  implements PermissionXUtil.RequestPermissionCallback {
    final LocateActivity activity;

    LocatePermissionCallback(LocateActivity activity) {
        this.activity = activity;
    }
        @Override
        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
            if (allGranted) {
                activity.logPermissionTask("location_permission_end", "request", true);
                activity.startLocating();
            }
        }
}
