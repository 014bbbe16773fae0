/*
 * Runnable posted to the main thread that calls onAccountChanged(false) on each non-null account
 * listener while holding that list's lock.
 */
package com.brarofen.eyepetizer.account;

class AccountStateNotifier implements Runnable {
  final AccountManager2 manager;

  AccountStateNotifier(AccountManager2 mgr) {
    manager = mgr;
  }

  @Override
  public void run() {
    synchronized (manager.accountListeners) {
      for (AccountListener l : manager.accountListeners) {
        if (l != null) {
          l.onAccountChanged(false);
        }
      }
    }
  }
}
