/*
 * Updates the main menu's avatar when a login-state callback fires. On success the result is
 * treated as a Bitmap and shown, and the author badge is shown or hidden by author login state. On
 * failure a bundled placeholder image replaces the avatar and the badge is hidden.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class LoginStateCallback implements AccountManager2.LoginCallback {

  final MainMenuFragment fragment;

  LoginStateCallback(MainMenuFragment mainMenuFragment) {
    fragment = mainMenuFragment;
  }

  @Override
  public void onSuccess(Object rst) {
    // A non-Bitmap result throws ClassCastException here, while null passes straight to
    // setAvatarBitmap.
    Bitmap result = (Bitmap) rst;
    fragment.avatarView.setAvatarBitmap(result);
    if(ManagerUtils.isAuthorLoggedIn()) {
      fragment.authorIcon.setVisibility(View.VISIBLE);
    } else {
      fragment.authorIcon.setVisibility(View.GONE);
    }
  }

  @Override
  public void onFail(String msg) {
    // The cast requires the placeholder resource to load as a BitmapDrawable.
    BitmapDrawable drawable = (BitmapDrawable) EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.uncle_pic);
    Bitmap bitmap = drawable.getBitmap();
    fragment.avatarView.setAvatarBitmap(bitmap);
    fragment.authorIcon.setVisibility(View.GONE);
  }
}
