/*
 * Makes sure an account of the app's own type exists. If none does, it creates one with automatic
 * and hourly periodic sync enabled for the com.brarofen.eyepetizer authority. The alarm callback
 * completes after the check, even when the account calls throw an Exception.
 */
package com.brarofen.eyepetizer.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.brarofen.eyepetizer.EyepetizerApplication;

public class SyncAccountChecker implements AlarmService.ScheduleChecker {
    private static final String ACCOUNT_DOMAIN = "wandoujia-eyepetizer";
    private static final String DEFAULT_NAME = "anonymous";
    /**
     * Taken from the application context when the checker is built, so each checker instance
     * reuses one AccountManager.
     */
    private AccountManager accountManager = AccountManager.get(EyepetizerApplication.getInstance());

    SyncAccountChecker() {
    }

    @Override
    public void scheduleCheck(Context context, AlarmService.Callback callback) {
        try {
            boolean exist;
            try {
                Account[] temp = accountManager.getAccountsByType(ACCOUNT_DOMAIN);
                exist = temp != null && temp.length >= 1;
            } catch (SecurityException ex) {
                // If the accounts cannot be read, an account is assumed to exist and no creation
                // is tried.
                exist = true;
            }
            if (!exist) {
                try {
                    createAccount();
                } catch (SecurityException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback is not null-checked, so callers must pass one.
        callback.onCompleted();
    }

    private void createAccount() {
        Account account = new Account(DEFAULT_NAME, ACCOUNT_DOMAIN);
        // The account gets an empty password and no user data. Sync is set up only when the
        // account was actually added, and 3600 is in seconds, so the periodic sync runs hourly.
        if (accountManager.addAccountExplicitly(account, "", null)) {
            ContentResolver.setSyncAutomatically(account, "com.brarofen.eyepetizer", true);
            ContentResolver.addPeriodicSync(account, "com.brarofen.eyepetizer", new Bundle(), 3600);
        }
    }
}
