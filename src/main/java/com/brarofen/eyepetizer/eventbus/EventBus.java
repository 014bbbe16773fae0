package com.brarofen.eyepetizer.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own bus for BusEvents between screens. Listeners are called on the main thread in
 * the order they registered; a post from another thread is handed over to the main thread.
 * Registering the same listener twice calls it twice.
 */
public class EventBus {

    public interface EventListener {
        void onEvent(BusEvent event);
    }

    private static final EventBus instance = new EventBus();

    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        return instance;
    }

    public void register(EventListener listener) {
        listeners.add(listener);
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(final BusEvent event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    post(event);
                }
            });
            return;
        }
        // A copy, so a listener may unregister itself while the event is dispatched.
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }
}
