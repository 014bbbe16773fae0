/*
 * Keeps a list of regular push models in process memory, mirrored as JSON in app prefs, and turns
 * it into wake-up alarms that broadcast to AlarmReceiver. The list is loaded the first time either
 * public method runs. scheduleNotifications merges new models, drops ended or already-notified
 * ones, saves the list and hands the rest to PushBatch. cancelExpired removes models past their
 * cancel time and dismisses their notifications. Both public methods are synchronized on the
 * class, so they do not interleave.
 */
package com.brarofen.eyepetizer.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.RegularPushModel;
import com.brarofen.eyepetizer.receiver.AlarmReceiver;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.NotificationHelper;
import com.google.gson.reflect.TypeToken;
import com.brarofen.logv3.model.packages.TaskEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RegularPushManager {
    /**
     * Null until first loaded from prefs. After that it is the one list both public methods edit
     * in place.
     */
    private static List<RegularPushModel> registeredPushes;

    private RegularPushManager() {

    }

    @SuppressWarnings("WeakerAccess")
    public static synchronized void cancelExpired() {
        if (registeredPushes == null) {
            loadRegisteredPushes();
        }
        if (ManagerUtils.isEmptyCollection(registeredPushes)) {
            return;
        }
        long now = System.currentTimeMillis();
        for (Iterator<RegularPushModel> itr = registeredPushes.iterator(); itr.hasNext(); ) {
            RegularPushModel pushModel = itr.next();
            // A cancel time equal to now already counts as expired.
            if (pushModel.getTimeToCancel() <= now) {
                // The model id narrowed to int is also what AlarmReceiver.isNotified receives and
                // what serves as the PendingIntent request code.
                NotificationHelper.cancelNotification((int) pushModel.getModelId());
                itr.remove();
            }
        }
        saveRegisteredPushes();
    }

    private static void loadRegisteredPushes() {
        // Empty stored JSON gives a fresh empty list. Otherwise the list is whatever the JSON
        // helper parses.
        String registeredPushesJson = AppPrefs.getStringWithDefault("REGISTERED_REGULAR_PUSH", "");
        if (!TextUtils.isEmpty(registeredPushesJson)) {
            registeredPushes = ManagerUtils.fromJsonType(registeredPushesJson, new TypeToken<List<RegularPushModel>>() {
            }.getType());
        } else {
            registeredPushes = new ArrayList<>();
        }
    }

    public static synchronized void scheduleNotifications(final RegularPushModel[] pushModels, final PushCompletionListener onFinished) {
        // With update notifications turned off, the stored list is left untouched and nothing is
        // armed, but the listener still completes.
        if (!AppPrefs.getBoolean("ENABLE_UPDATE_NOTIFICATION", true)) {
            ManagerUtils.reportRegularNotification(null, TaskEvent.Status.END, TaskEvent.Result.CANCEL, "disabled daily feed notification");
            if (onFinished != null) onFinished.onComplete();
            return;
        }
        if (registeredPushes == null) {
            loadRegisteredPushes();
        }
        if (pushModels != null) {
            // A new model replaces any stored one with the same model id and is appended at the
            // end. For example, stored ids [1, 2] plus new [2, 3] give [1, 2 (new), 3].
            for (RegularPushModel newModel : pushModels) {
                for (Iterator<RegularPushModel> itr = registeredPushes.iterator(); itr.hasNext(); ) {
                    if (itr.next().getModelId() == newModel.getModelId()) itr.remove();
                }
                registeredPushes.add(newModel);
            }
        }
        List<RegularPushModel> toBeScheduled = new ArrayList<>();
        long currTime = System.currentTimeMillis();
        for (RegularPushModel model : registeredPushes) {
            // Models whose end time has passed are removed from the stored list, not just left
            // unscheduled.
            if (model.getEndTime() < currTime) {
                continue;
            }
            if (!AlarmReceiver.isNotified((int) model.getModelId())) {
                toBeScheduled.add(model);
            } else {
                model.getModelId();
                model.getSubTitle();
            }
        }
        // The contents are replaced in place, so the same list object stays shared with
        // cancelExpired.
        registeredPushes.clear();
        registeredPushes.addAll(toBeScheduled);
        saveRegisteredPushes();
        if (ManagerUtils.isEmptyCollection(toBeScheduled)) {
            if (onFinished != null) onFinished.onComplete();
            return;
        }

        PushBatch.showNotifications(new PushBatch(toBeScheduled, onFinished));
    }

    private static void saveRegisteredPushes() {
        // Only a non-empty list is serialized. For an empty list, the stored JSON is left as it
        // was.
        if (ManagerUtils.isEmptyCollection(registeredPushes)) {
            return;
        }
        AppPrefs.putString("REGISTERED_REGULAR_PUSH", ManagerUtils.toJsonString(registeredPushes));
    }

    public interface PushCompletionListener {
        void onComplete();
    }

    /**
     * One scheduling pass over the filtered models. pending counts the outstanding steps so that
     * onFinished runs once, at the end.
     */
    private static class PushBatch {
        private final List<RegularPushModel> models;
        private final PushCompletionListener onFinished;
        private int pending;

        PushBatch(List<RegularPushModel> models, PushCompletionListener onFinished) {
            this.models = models;
            this.onFinished = onFinished;
            pending = 0;
        }

        static void showNotifications(PushBatch self) {
            // The extra count taken before the loop keeps pending at 1 or more inside it, so
            // completion fires only after the loop. For example, two models move pending through
            // 1, 2, 1, 2, 1 and then 0.
            self.pending++;
            for (RegularPushModel model : self.models) {
                // A model without notification content gets no alarm but stays in the stored list.
                if (model.getNotification() == null) continue;
                self.pending++;
                if (!TextUtils.isEmpty(model.getNotification().getImage()))
                    CommonUtils.prefetchToDiskCache(model.getNotification().getImage(), true, null);
                Context context = EyepetizerApplication.getInstance();
                Intent intent = new Intent(context, AlarmReceiver.class);
                intent.putExtra("id", model.getPushId());
                intent.putExtra("title", model.getNotification().getTitle());
                intent.putExtra("message", model.getNotification().getDesc());
                intent.putExtra("image", model.getNotification().getImage());
                // The model id is the request code and FLAG_UPDATE_CURRENT is set. Rescheduling a
                // model therefore reuses its PendingIntent with fresh extras, and the cancel below
                // removes its previous alarm.
                PendingIntent pIntent = PendingIntent.getBroadcast(context, (int) model.getModelId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pIntent);
                // A start time already in the past fires at once. For example, a start 5 minutes
                // ago gives the current time.
                long triggerMills = Math.max(System.currentTimeMillis(), model.getStartTime());
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerMills, pIntent);
                ManagerUtils.reportRegularNotification(model, TaskEvent.Status.READY, TaskEvent.Result.SUCCESS, "");
                if (--self.pending == 0) {
                    if (self.onFinished != null) self.onFinished.onComplete();
                }
            }
            if (--self.pending == 0) {
                if (self.onFinished != null) self.onFinished.onComplete();
            }
        }
    }

}
