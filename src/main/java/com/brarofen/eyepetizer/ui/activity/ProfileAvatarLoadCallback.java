/*
 * Avatar load callback for the profile detail screen. On success it casts the result to a Bitmap
 * and shows it in the avatar view. On failure it shows a bundled default icon instead.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;

// 头像加载回调
class ProfileAvatarLoadCallback implements AccountManager2.LoginCallback {
    final ProfileDetailActivity activity;

    ProfileAvatarLoadCallback(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        activity.mAvaterView.setAvatarBitmap((Bitmap) object);
    }

    @Override
    public void onFail(String error) {
        // The cast relies on the drawable resource being a bitmap drawable, since getBitmap is
        // read from it directly.
        BitmapDrawable iconDrawable = (BitmapDrawable) EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.personal_icon_logo_review);
        activity.mAvaterView.setAvatarBitmap(iconDrawable.getBitmap());
    }
}
