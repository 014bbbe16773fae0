/*
 * Checks that a sync run started through the app's sync adapter drops an ended regular push from
 * storage and sets an alarm for the one still to come. The test stores two pushes and opens the
 * main page. It then finds the adapter service by the sync adapter intent action, binds it, and
 * calls startSync by reflection as the system uid. Finally it waits for the ended push to leave
 * the stored list and scans the scheduled alarms for one whose intent carries id 8.
 */
package com.brarofen.eyepetizer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBinder;

import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;
import com.brarofen.eyepetizer.util.AppPrefs;

/**
 * The system finds the app's sync adapter for the sync account; a sync run drops the
 * stored regular pushes that have ended and sets the alarm of the one still to come.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

    @Test
    public void aSyncRunSchedulesTheStoredPushes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BrowseDriver.startedBackend();
        // All times are offsets from now. Push 7 ran from two hours ago to one hour ago, push 8
        // runs from one to two hours ahead, and both have timeToCancel a day ahead.
        long now = System.currentTimeMillis();
        // Both stay past the start's clean-up (their notifications are due to go later); one has ended.
        AppPrefs.putString("REGISTERED_REGULAR_PUSH", "[{\"pushId\": 7, \"startTime\": " + (now - 7_200_000)
                + ", \"endTime\": " + (now - 3_600_000) + ", \"timeToCancel\": " + (now + 86_400_000)
                + ", \"notification\": {\"title\": \"昨日精选\"}}, {\"pushId\": 8, \"startTime\": " + (now + 3_600_000)
                + ", \"endTime\": " + (now + 7_200_000) + ", \"timeToCancel\": " + (now + 86_400_000)
                + ", \"notification\": {\"title\": \"今日精选\"}}]");
        BrowseDriver.mainPage();
        // Push 7 is still stored after the start, so its later disappearance in the wait below
        // comes from the sync run.
        assertTrue(AppPrefs.getStringWithDefault("REGISTERED_REGULAR_PUSH", "").contains("昨日精选"));

        Intent bind = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        List<ResolveInfo> adapters = app.getPackageManager().queryIntentServices(bind, 0);
        // Exactly one service in the package must answer the sync adapter action; its class name
        // is read from the resolved service info.
        assertEquals(1, adapters.size());
        // The service is built and created first, so its onCreate has run before onBind hands out
        // the binder.
        Service service = (Service) Robolectric.buildService(
                Class.forName(adapters.get(0).serviceInfo.name).asSubclass(Service.class), bind).create().get();
        IBinder binder = service.onBind(bind);
        // ISyncAdapter and its Stub are reached by reflection; asInterface gives the ISyncAdapter
        // view of the service's binder.
        Object adapter = Class.forName("android.content.ISyncAdapter$Stub").getMethod("asInterface", IBinder.class).invoke(null, binder);
        Class<?> syncContext = Class.forName("android.content.ISyncContext");
        // The sync manager, which calls as the system, starts the run.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        // A null sync context, the app's authority and an account of the app's type start the run;
        // the empty bundle carries no extras.
        adapter.getClass().getMethod("startSync", syncContext, String.class, Account.class, Bundle.class)
                .invoke(adapter, null, "com.brarofen.eyepetizer", new Account("anonymous", "wandoujia-eyepetizer"), new Bundle());

        // Polls with a limit of 10_000 until the stored list no longer holds push 7's title; the
        // next line checks that push 8 was kept.
        StartDriver.runUntil("the ended push dropped",
                () -> !AppPrefs.getStringWithDefault("REGISTERED_REGULAR_PUSH", "").contains("昨日精选"), 10_000);
        assertTrue(AppPrefs.getStringWithDefault("REGISTERED_REGULAR_PUSH", "").contains("今日精选"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        boolean pushAlarm = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // An alarm with no id extra reads as 0 and never matches; the |= keeps the flag true
            // once any alarm carries id 8.
            pushAlarm |= shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0) == 8;
        }
        assertTrue(pushAlarm);
    }
}
