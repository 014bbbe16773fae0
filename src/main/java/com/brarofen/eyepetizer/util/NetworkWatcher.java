package com.brarofen.eyepetizer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connectivity broadcasts and tells its listeners when the network type changes.
 * Types are ConnectivityManager's: -1 for no network, 0 for mobile, 1 for wifi. A broadcast that
 * leaves the type as it was is not passed on. Listeners are called on the main thread.
 *
 * The listener interfaces are the names the code uses for them in its different versions. An
 * OnNetworkChangeListener (and its NetworkChangeListener) gets every form of the change, each a
 * default method, so an implementation overrides the one it uses: onNetworkTypeChanged(type),
 * onNetworkChanged(type), onNetworkChanged(), onNetworkStatusChanged(type),
 * onConnectivityChanged(type), and onNetworkConnected() when the new type is not -1.
 */
public class NetworkWatcher {

    public interface OnNetworkChangeListener {
        default void onNetworkTypeChanged(int type) {
        }

        default void onNetworkChanged(int type) {
        }

        default void onNetworkChanged() {
        }

        default void onNetworkStatusChanged(int type) {
        }

        default void onConnectivityChanged(int type) {
        }

        default void onNetworkConnected() {
        }
    }

    public interface NetworkChangeListener extends OnNetworkChangeListener {
    }

    public interface NetworkTypeListener {
        void onNetworkTypeChanged(int type);
    }

    private final Context context;
    private final List<OnNetworkChangeListener> listeners = new ArrayList<>();
    private final List<NetworkTypeListener> typeListeners = new ArrayList<>();
    private int networkType;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int type = NetworkUtil.networkType();
            if (type != networkType) {
                networkType = type;
                dispatch(type);
            }
        }
    };

    /**
     * Starts watching at once; release() stops.
     */
    public NetworkWatcher(Context context) {
        this.context = context.getApplicationContext();
        networkType = NetworkUtil.networkType();
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void release() {
        context.unregisterReceiver(receiver);
    }

    public void addListener(OnNetworkChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnNetworkChangeListener listener) {
        listeners.remove(listener);
    }

    public void registerNetworkListener(NetworkTypeListener listener) {
        if (!typeListeners.contains(listener)) {
            typeListeners.add(listener);
        }
    }

    public void unregisterNetworkListener(NetworkTypeListener listener) {
        typeListeners.remove(listener);
    }

    private void dispatch(int type) {
        // Copies, so a listener may remove itself while being told.
        for (OnNetworkChangeListener listener : new ArrayList<>(listeners)) {
            listener.onNetworkTypeChanged(type);
            listener.onNetworkChanged(type);
            listener.onNetworkChanged();
            listener.onNetworkStatusChanged(type);
            listener.onConnectivityChanged(type);
            if (type != -1) {
                listener.onNetworkConnected();
            }
        }
        for (NetworkTypeListener listener : new ArrayList<>(typeListeners)) {
            listener.onNetworkTypeChanged(type);
        }
    }
}
