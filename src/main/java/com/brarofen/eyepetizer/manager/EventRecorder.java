package com.brarofen.eyepetizer.manager;

import com.brarofen.logv3.model.packages.TaskEvent;

/**
 * Records what happened to local notifications.
 */
public class EventRecorder {

    /**
     * One notification task event: the notification's id and texts with the step it reached.
     */
    public static void reportNotificationDetail(String id, String title, String message,
                                                TaskEvent.Action action, TaskEvent.Status status,
                                                TaskEvent.Result result) {
        ManagerUtils.reportNotificationDetail(id, title, message, action, status, result);
    }
}
