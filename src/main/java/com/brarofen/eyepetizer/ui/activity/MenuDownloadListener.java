/*
 * Handles the image download item of the web view's long-press menu. When storage read and write
 * permissions are already held, it downloads the image at url at once. Otherwise it requests them
 * through PermissionXUtil and passes this listener to PermissionResultCallback, so the download
 * can run once the permissions are granted.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.Manifest;
import android.view.MenuItem;

import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

class MenuDownloadListener implements MenuItem.OnMenuItemClickListener {
  /**
   * Image address taken from the web view hit test; the download uses it as-is.
   */
  final String url;
  final WebViewActivity activity;

  MenuDownloadListener(WebViewActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override public boolean onMenuItemClick(MenuItem item) {
    if (PermissionXUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
      WebViewActivity.downloadImage(this.activity, url);
    } else {
      PermissionXUtil permissionXUtil = new PermissionXUtil();
      permissionXUtil.fromActivity(activity);
      permissionXUtil.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
      permissionXUtil.requestWithAgreement(new PermissionResultCallback(this));
    }

    // Returning true consumes the click in both branches, whether the download started or is
    // waiting for permission.
    return true;
  }
}
