/*
 * Opens the app's main page and expects the alarm set for AlarmService to carry the reason
 * APPLICATION_START. It then runs AlarmService with that reason, as the fired alarm would, and
 * waits for an account of type wandoujia-eyepetizer. It checks that this account syncs
 * automatically and every 3600 seconds for the app's authority. Finally it waits for the
 * AlarmService alarm's reason to become SCHEDULE_NEXT. alarmReason reads that reason from the
 * scheduled alarms.
 */
package com.brarofen.eyepetizer.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import com.brarofen.eyepetizer.service.AlarmService;
import com.brarofen.eyepetizer.start.BrowseDriver;
import com.brarofen.eyepetizer.start.StartDriver;

/**
 * Background work from the app's start: the start sets an alarm for the periodic checks; when it
 * fires, the checks make the sync account, synced hourly for the app's authority, and when every
 * check is done the next run is set.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodicChecksTest {

    @Test
    public void theStartsAlarmMakesTheSyncAccount() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BrowseDriver.startedBackend();
        BrowseDriver.mainPage();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals("APPLICATION_START", alarmReason(alarms));

        // The intent goes through onStartCommand with flags 0 and start id 1, the way a started
        // service receives it.
        Robolectric.buildService(AlarmService.class, new Intent(app, AlarmService.class)
                .putExtra("alarm_reason", "APPLICATION_START")).create().startCommand(0, 1);
        StartDriver.runUntil("the sync account", () -> AccountManager.get(app)
                .getAccountsByType("wandoujia-eyepetizer").length == 1, 10_000);
        Account[] accounts = AccountManager.get(app).getAccountsByType("wandoujia-eyepetizer");
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], "com.brarofen.eyepetizer"));
        // The periodic sync's period is in seconds, so 3600 is hourly; if no periodic sync is set,
        // get(0) throws and the test fails.
        assertEquals(3600, ContentResolver.getPeriodicSyncs(accounts[0], "com.brarofen.eyepetizer").get(0).period);
        StartDriver.runUntil("the next run", () -> alarmReason(alarms).equals("SCHEDULE_NEXT"), 10_000);
    }

    /**
     * Scans all scheduled alarms and keeps the alarm_reason of the last one aimed at AlarmService;
     * with none it returns the empty string, so the wait at the end keeps polling.
     */
    private static String alarmReason(AlarmManager alarms) {
        String reason = "";
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Alarms for any other component are skipped, so only AlarmService's reason is read.
            if (AlarmService.class.getName().equals(intent.getComponent().getClassName())) {
                reason = intent.getStringExtra("alarm_reason");
            }
        }
        return reason;
    }
}
