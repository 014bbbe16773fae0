/*
 * Supplies Weibo to the shared social login click. On the new page, SINA is the one platform that
 * shows the loading view before the login starts.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.account.dto.Platform;

/**
 * The Weibo button of the social login screens.
 */
class SinaLoginClickListener extends SocialLoginClickListener {

  SinaLoginClickListener(OldAccountActivity activity) {
    super(activity);
  }

  SinaLoginClickListener(NewAccountActivity activity) {
    super(activity);
  }

  @Override
  Platform platform() {
    return Platform.SINA;
  }

  @Override
  void login(OldAccountActivity activity) {
    activity.loginWithSina();
  }
}
