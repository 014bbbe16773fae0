/*
 * Mirrors login state into analytics: a successful login stores the user's uid as the account id,
 * and any account change clears it to an empty string.
 */
package com.brarofen.eyepetizer.log;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.account.AccountListenerAdapter;

class AccountLogListener extends AccountListenerAdapter {

    AccountLogListener(SensorsLogManager logManager) {
    }

    @Override
    public void onLoginSuccess(AccountBean bean) {
        LogUtils.setAccountId(String.valueOf(bean.getUid()));

    }

    @Override
    public void onAccountChanged(boolean userActive) {
        LogUtils.setAccountId("");
    }

}
