/*
 * Exposes a sync adapter to the system sync framework. Binding builds one adapter on the
 * application context the first time and reuses it on later binds. Each sync run then re-arms the
 * stored regular push notifications.
 */
package com.brarofen.eyepetizer.service;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

public class AccountSyncService extends Service {
    private SyncAdapter syncAdapter = null;

    class SyncAdapter extends AbstractThreadedSyncAdapter {
        public SyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
            // With no new models and no listener, this only drops ended or already-notified stored
            // pushes and re-arms alarms for the rest.
            RegularPushManager.scheduleNotifications(null, null);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (syncAdapter == null) {
            syncAdapter = new SyncAdapter(getApplicationContext(), true);
        }

        return syncAdapter.getSyncAdapterBinder();
    }
}
