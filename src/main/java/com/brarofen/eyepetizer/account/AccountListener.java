package com.brarofen.eyepetizer.account;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.WandouResponse;

/**
 * Told by AccountManager2, on the main thread, how a login goes and when the account changes.
 */
public interface AccountListener {

  /**
   * A login has started.
   */
  void onLogin();

  /**
   * The login was given up, e.g. the user left the login page.
   */
  void onLoginFail();

  void onLoginSuccess(AccountBean account);

  /**
   * The login failed with this answer; null when there was none.
   */
  void onResponse(WandouResponse response);

  /**
   * The stored account changed; false after a logout.
   */
  void onAccountChanged(boolean loggedIn);
}
