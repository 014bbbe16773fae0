/*
 * Supplies WeChat to the shared social login click: Platform.WECHAT goes to AccountHelper on the
 * new page, and loginWithWechat runs on the old one.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.account.dto.Platform;

/**
 * The WeChat button of the social login screens.
 */
class WechatLoginClickListener extends SocialLoginClickListener {

  WechatLoginClickListener(OldAccountActivity activity) {
    super(activity);
  }

  WechatLoginClickListener(NewAccountActivity activity) {
    super(activity);
  }

  @Override
  Platform platform() {
    return Platform.WECHAT;
  }

  @Override
  void login(OldAccountActivity activity) {
    activity.loginWithWechat();
  }
}
