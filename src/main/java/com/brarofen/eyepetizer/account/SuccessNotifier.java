/*
 * Runnable that hands one fixed payload to onSuccess of each non-null ResultListener of the
 * manager, locking that list while it loops.
 */
package com.brarofen.eyepetizer.account;

class SuccessNotifier implements Runnable {
  final AccountManager2 manager;
  final Object payload;

  SuccessNotifier(AccountManager2 mgr, Object payload) {
    this.manager = mgr;
    this.payload = payload;
  }

  @Override
  public void run() {
    synchronized (manager.resultListeners) {
      for (ResultListener l : manager.resultListeners) {
        if (l != null) {
          l.onSuccess(payload);
        }
      }
    }
  }
}
