package com.brarofen.base.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import java.util.List;

/**
 * Runs periodic checks. Each start runs every checker of initCheckerList; when the last one
 * reports completion the next start is scheduled DEFAULT_DURATION later and the service stops.
 */
public abstract class AlarmService extends Service {

    /**
     * Interval between two check runs, in milliseconds (30 minutes).
     */
    protected static final long DEFAULT_DURATION = 30 * 60 * 1000L;

    private static final String TAG = "AlarmService";
    private static final String EXTRA_REASON = "alarm_reason";

    /**
     * One periodic check. It must call the callback exactly once, on success and on failure.
     */
    public interface ScheduleChecker {
        void scheduleCheck(Context context, Callback callback);
    }

    public interface Callback {
        void onCompleted();
    }

    /**
     * Checkers for one run; called once per start.
     */
    protected abstract List<ScheduleChecker> initCheckerList();

    /**
     * Starts {@code serviceClass} once, {@code delayMillis} from now. A later call for the same
     * class replaces the pending one.
     */
    protected static void scheduleAlarm(Context context, long delayMillis, String reason,
            Class<? extends AlarmService> serviceClass) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(EXTRA_REASON, reason);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + delayMillis, pendingIntent);
        } catch (Exception e) {
            Log.w(TAG, "schedule failed: " + reason, e);
        }
    }

    /**
     * Queues the next run of this service DEFAULT_DURATION from now.
     */
    public void scheduleNextAlarm() {
        scheduleAlarm(this, DEFAULT_DURATION, "SCHEDULE_NEXT", getClass());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String reason = intent == null ? null : intent.getStringExtra(EXTRA_REASON);
        Log.d(TAG, "start check, reason: " + reason);
        List<ScheduleChecker> checkers = initCheckerList();
        if (checkers == null || checkers.isEmpty()) {
            finishRun(startId);
            return START_NOT_STICKY;
        }
        final int[] remaining = {checkers.size()};
        for (ScheduleChecker checker : checkers) {
            checker.scheduleCheck(this, new Callback() {
                private boolean done;

                @Override
                public void onCompleted() {
                    // A checker that reports twice is counted once.
                    synchronized (remaining) {
                        if (done) {
                            return;
                        }
                        done = true;
                        remaining[0]--;
                        if (remaining[0] != 0) {
                            return;
                        }
                    }
                    finishRun(startId);
                }
            });
        }
        return START_NOT_STICKY;
    }

    private void finishRun(int startId) {
        scheduleNextAlarm();
        stopSelf(startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
