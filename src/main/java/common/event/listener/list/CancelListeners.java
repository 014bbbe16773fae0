package common.event.listener.list;

import java.util.ArrayList;
import java.util.List;

/**
 * A listener list that may change while it is being walked: an iterator walks the listeners
 * present when it was made, and a listener removed meanwhile is skipped. A listener is held once
 * however often it is added.
 */
public class CancelListeners<T> {

    private final List<T> listeners = new ArrayList<>();

    public synchronized void addListener(T listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(T listener) {
        listeners.remove(listener);
    }

    private synchronized boolean contains(T listener) {
        return listeners.contains(listener);
    }

    public synchronized ListenerIterator<T> listenerIterator() {
        return new ListenerIterator<>(this, new ArrayList<>(listeners));
    }

    /**
     * next() returns the listeners one by one and null after the last.
     */
    public static class ListenerIterator<T> {
        private final CancelListeners<T> owner;
        private final List<T> snapshot;
        private int index;

        ListenerIterator(CancelListeners<T> owner, List<T> snapshot) {
            this.owner = owner;
            this.snapshot = snapshot;
        }

        public T next() {
            while (index < snapshot.size()) {
                T listener = snapshot.get(index++);
                if (owner.contains(listener)) {
                    return listener;
                }
            }
            return null;
        }
    }
}
