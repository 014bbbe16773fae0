/*
 * Default LoginCallback for QQ and WeChat union login: it reports the member on success and a
 * default WandouResponse otherwise. On every path it then resets the owner's Weibo fields through
 * ThirdPartyLogin.clearState.
 */
package com.brarofen.eyepetizer.account;

import com.brarofen.account.dto.AccountResponse;
import com.brarofen.account.dto.WandouResponse;

class LoginResultAdapter implements ThirdPartyLogin.LoginCallback {
  final ThirdPartyLogin owner;

  LoginResultAdapter(ThirdPartyLogin owner) {
    this.owner = owner;
  }

  @Override public void onLoginSuccess(AccountResponse response) {
    // A reply that has no member is reported the same way as an error.
    if (response.getMember() != null) {
      owner.accountManager.notifyLoginSuccess(response.getMember());
    } else {
      owner.accountManager.notifyResponse(new WandouResponse());
    }
    ThirdPartyLogin.clearState(owner);
  }

  @Override public void onError(int code, String msg) {
    owner.accountManager.notifyResponse(new WandouResponse());
    ThirdPartyLogin.clearState(owner);
  }
}
