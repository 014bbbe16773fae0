package com.brarofen.eyepetizer.account;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.WandouResponse;

/**
 * An AccountListener that ignores every event, for listeners that care about only some.
 */
public class AccountListenerAdapter implements AccountListener {

  @Override
  public void onLogin() {
  }

  @Override
  public void onLoginFail() {
  }

  @Override
  public void onLoginSuccess(AccountBean account) {
  }

  @Override
  public void onResponse(WandouResponse response) {
  }

  @Override
  public void onAccountChanged(boolean loggedIn) {
  }
}
