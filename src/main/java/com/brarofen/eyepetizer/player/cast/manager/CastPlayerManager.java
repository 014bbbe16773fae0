/*
 * Fans out cast player events to any number of listeners through one shared INewPlayerListener.
 * The single instance holds a list of listeners and an anonymous dispatcher. Each dispatcher
 * callback walks the list in registration order and calls the same method with the same arguments
 * on each entry. Code registers with addListener, and calls made on the object returned by
 * getDispatcher are what get relayed.
 */
package com.brarofen.eyepetizer.player.cast.manager;

import com.hpplay.sdk.source.api.INewPlayerListener;
import com.hpplay.sdk.source.bean.CastBean;

import java.util.ArrayList;
import java.util.List;

public class CastPlayerManager {
    private static CastPlayerManager instance;
    /**
     * Plain ArrayList with no locking, and duplicates are kept, so a listener added twice gets
     * every event twice. A listener that adds or removes listeners from inside a callback makes
     * the dispatch loop's iterator throw ConcurrentModificationException.
     */
    private final List<INewPlayerListener> listeners = new ArrayList();
    // Forwards every player callback to all registered listeners
    private final INewPlayerListener dispatcher = new INewPlayerListener() {
        // Each override below follows the same pattern: iterate the current list and pass the
        // arguments through unchanged. With no listeners registered, the event is simply ignored.
        @Override // com.hpplay.sdk.source.api.INewPlayerListener
        public void onLoading(CastBean castBean) {
            for (INewPlayerListener listener : CastPlayerManager.this.listeners) {
                listener.onLoading(castBean);
            }
        }

        @Override // com.hpplay.sdk.source.api.INewPlayerListener
        public void onStart(CastBean castBean) {
            for (INewPlayerListener listener : CastPlayerManager.this.listeners) {
                listener.onStart(castBean);
            }
        }

        @Override // com.hpplay.sdk.source.api.INewPlayerListener
        public void onPause(CastBean castBean) {
            for (INewPlayerListener listener : CastPlayerManager.this.listeners) {
                listener.onPause(castBean);
            }
        }

        @Override // com.hpplay.sdk.source.api.INewPlayerListener
        public void onStop(CastBean castBean) {
            for (INewPlayerListener listener : CastPlayerManager.this.listeners) {
                listener.onStop(castBean);
            }
        }

        @Override // com.hpplay.sdk.source.api.INewPlayerListener
        public void onCompletion(CastBean castBean, int category) {
            for (INewPlayerListener listener : CastPlayerManager.this.listeners) {
                listener.onCompletion(castBean, category);
            }
        }

        @Override // com.hpplay.sdk.source.api.INewPlayerListener
        public void onError(CastBean castBean, int category, int what) {
            for (INewPlayerListener listener : CastPlayerManager.this.listeners) {
                listener.onError(castBean, category, what);
            }
        }

        @Override // com.hpplay.sdk.source.api.INewPlayerListener
        public void onInfo(CastBean castBean, int category, int what) {
            for (INewPlayerListener listener : CastPlayerManager.this.listeners) {
                listener.onInfo(castBean, category, what);
            }
        }

        @Override // com.hpplay.sdk.source.api.INewPlayerListener
        public void onPositionUpdate(CastBean castBean, long position, long duration) {
            for (INewPlayerListener listener : CastPlayerManager.this.listeners) {
                listener.onPositionUpdate(castBean, position, duration);
            }
        }

        @Override // com.hpplay.sdk.source.api.INewPlayerListener
        public void onSeekComplete(CastBean castBean, int position) {
            for (INewPlayerListener listener : CastPlayerManager.this.listeners) {
                listener.onSeekComplete(castBean, position);
            }
        }

        @Override // com.hpplay.sdk.source.api.INewPlayerListener
        public void onVolumeChanged(CastBean castBean, float volume) {
            for (INewPlayerListener listener : CastPlayerManager.this.listeners) {
                listener.onVolumeChanged(castBean, volume);
            }
        }

        // Second onInfo overload, carrying a text message instead of an int code, relayed the same
        // way.
        @Override // com.hpplay.sdk.source.api.INewPlayerListener
        public void onInfo(CastBean castBean, int category, String msg) {
            for (INewPlayerListener listener : CastPlayerManager.this.listeners) {
                listener.onInfo(castBean, category, msg);
            }
        }
    };

    private CastPlayerManager() {
    }

    /**
     * Lazily creates the instance on first call while holding the class lock, so concurrent first
     * calls still share one object.
     */
    public static CastPlayerManager getInstance() {
        Class<CastPlayerManager> cls = CastPlayerManager.class;
        synchronized (cls) {
            Class<CastPlayerManager> cls2 = CastPlayerManager.class;
            synchronized (cls2) {
                if (instance == null) {
                    instance = new CastPlayerManager();
                }
            }
            return instance;
        }
    }

    public void addListener(INewPlayerListener listener) {
        this.listeners.add(listener);
    }

    /**
     * List.remove drops only the first entry that matches by equals; removing a listener that was
     * never added changes nothing.
     */
    public void removeListener(INewPlayerListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Returns the same object on every call. It reads the live list each time it is invoked, so
     * later add or remove calls take effect from the next event.
     */
    public INewPlayerListener getDispatcher() {
        return this.dispatcher;
    }
}
