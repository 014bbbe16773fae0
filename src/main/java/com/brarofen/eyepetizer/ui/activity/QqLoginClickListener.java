/*
 * Supplies the QQ parts of the shared social login click: the platform for the new page and the
 * loginWithQq call for the old one.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.account.dto.Platform;

/**
 * The QQ button of the social login screens.
 */
class QqLoginClickListener extends SocialLoginClickListener {

  QqLoginClickListener(OldAccountActivity activity) {
    super(activity);
  }

  QqLoginClickListener(NewAccountActivity activity) {
    super(activity);
  }

  @Override
  Platform platform() {
    return Platform.QQ;
  }

  @Override
  void login(OldAccountActivity activity) {
    activity.loginWithQq();
  }
}
