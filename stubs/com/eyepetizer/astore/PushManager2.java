// Stand-in for the in-house push library com.eyepetizer.astore, which no registry here serves:
// written from the app's callers. It registers with no push service and delivers nothing: there
// is no client id, and no notification of its own is ever posted.
package com.eyepetizer.astore;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shared.store.push.listener.StoreListener;

public class PushManager2 {
    private static volatile PushManager2 instance;

    private final List<StoreListener> listeners = new CopyOnWriteArrayList<>();

    private PushManager2() {
    }

    /**
     * Would register the device with the push service; there is none, so this only makes sure the
     * manager exists.
     */
    public static void init(Context context) {
        getInstance();
    }

    public static PushManager2 getInstance() {
        if (instance == null) {
            synchronized (PushManager2.class) {
                if (instance == null) {
                    instance = new PushManager2();
                }
            }
        }
        return instance;
    }

    /**
     * The id the push service gave this device: null, since nothing registered with one.
     */
    public String getCid() {
        return null;
    }

    public void addListener(StoreListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StoreListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners hear the payload of a tap on one of this manager's notifications. It posts none,
     * so no intent comes from one and no listener is told.
     */
    public void handleNotificationClick(Intent intent) {
    }
}
