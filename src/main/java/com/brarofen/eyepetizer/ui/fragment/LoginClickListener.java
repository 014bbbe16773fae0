/*
 * Handles taps on a main-menu element. For a user who is not logged in, it opens the login dialog
 * on the menu fragment's activity and records a login click. Taps by a logged-in user do nothing.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class LoginClickListener implements View.OnClickListener {

  final MainMenuFragment fragment;

  LoginClickListener(MainMenuFragment mainMenuFragment) {
    fragment = mainMenuFragment;
  }

  @Override
  public void onClick(View v) {
    if (!AccountManager2.getInstance().isLoggedIn()) {
      AccountHelper.showLoginDialog(fragment.getActivity(), -1);
      // Logged only when the dialog was actually shown.
      ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.LOGIN, null, null);
    }
  }
}
