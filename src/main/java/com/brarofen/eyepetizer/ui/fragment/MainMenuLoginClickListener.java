/*
 * Click handler for the main menu's login icon. When no account is logged in, it opens the login
 * dialog from the fragment's activity with request code -1 and logs an icon/login click. When an
 * account is already logged in, the click does nothing.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

class MainMenuLoginClickListener implements View.OnClickListener {
    final MainMenuFragment fragment;

    MainMenuLoginClickListener(MainMenuFragment mainMenuFragment) {
        this.fragment = mainMenuFragment;
    }

    @Override
    public void onClick(View view) {
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountHelper.showLoginDialog(this.fragment.getActivity(), -1);
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.LOGIN, (String) null, (String) null);
        }
    }
}
