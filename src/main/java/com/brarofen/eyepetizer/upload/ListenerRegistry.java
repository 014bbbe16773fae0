/*
 * Keeps a list of listeners that callers add and remove, with each change made while holding the
 * registry's own lock.
 */
package com.brarofen.eyepetizer.upload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义监听器注册
 */
public class ListenerRegistry {
    private List<Listener> listeners = new ArrayList<Listener>();

    /**
     * 添加新的监听器
     */
    public void addListener(Listener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        synchronized (this) {
            for (Iterator<Listener> iterator = listeners.iterator(); iterator.hasNext(); ) {
                // Matches by identity, not equals, and stops after the first match, so a listener
                // added twice stays registered once.
                if (iterator.next() == listener) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public static interface Listener {

    }
}
