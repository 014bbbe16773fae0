/*
 * Receives the result of a permission request made through PermissionXUtil for CountryActivity and
 * starts location lookup only when it was granted; a denial does nothing.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.util.List;

class CountryPermissionCallback implements PermissionXUtil.RequestPermissionCallback {

  private final CountryActivity countryActivity;

  CountryPermissionCallback(CountryActivity activity) {
    countryActivity = activity;
  }

  @Override
  public void onResult(boolean grantResult, List<String> grantPermissions,
      List<String> deniedPermissions) {
    if (grantResult) {
      countryActivity.requestLocation();
    }
  }
}
