/*
 * Handles the settings logout button by showing a confirmation dialog. Its confirm button logs the
 * account out and hides the logout button, and its cancel button does nothing.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Context;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.UiUtils;

class SettingsLogoutListener implements View.OnClickListener {
    private final SettingsFragment fragment;
    private final AccountManager2 accountManager;

    SettingsLogoutListener(SettingsFragment fragment, AccountManager2 accountManager) {
        this.fragment = fragment;
        this.accountManager = accountManager;
    }

    @Override
    public void onClick(View v) {
        // The activity is used right away, so the fragment must be attached when the button is
        // clicked.
        final Context context = fragment.getActivity();
        // The dialog takes cancel before confirm: the empty listener pairs with the cancel label
        // and the logout listener pairs with the ok label.
        UiUtils.showDialog(
                  context,
                  context.getString(R.string.version_info),
                  context.getString(R.string.msg_logout_confirm),
                  context.getString(R.string.common_cancel),
                  context.getString(R.string.ok),
                  new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                      }
                  },
                  new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          accountManager.logout();
                          fragment.logoutAccount.setVisibility(View.GONE);
                      }
                  });
        // The click is logged as soon as the dialog opens, whether or not the user goes on to
        // confirm.
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.LOGOUT,
                fragment.logoutAccount.getText().toString(), null);
    }
}
