// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: written from
// the app's callers.
// It registers nothing and delivers nothing: there is no client id and no feedback is sent.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Would start the SDK's push service: there is none, so nothing starts and no id comes.
     */
    public void initialize(Context context, Class<?> userServiceClass) {
    }

    /**
     * Would name the service that gets the pushed messages: none come, so it is not kept.
     */
    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }

    /**
     * The id the push service gave this device: null, since nothing registered with one.
     */
    public String getClientid(Context context) {
        return null;
    }

    /**
     * Returns whether the feedback was sent: never, with no push service to send it to.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
