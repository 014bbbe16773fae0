/*
 * Finishes a deferred image download after the permission request returns, reading the activity
 * and url from the listener that started it.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.util.List;

class PermissionResultCallback implements PermissionXUtil.RequestPermissionCallback {
  final MenuDownloadListener listener;

  PermissionResultCallback(MenuDownloadListener listener) {
    this.listener = listener;
  }

  @Override public void onResult(boolean everyGranted, List<String> grantedList, List<String> deniedList) {
    // Only a full grant starts the download; a partial or denied result ends silently.
    if (everyGranted) {
      WebViewActivity.downloadImage(this.listener.activity, listener.url);
    }
  }
}
