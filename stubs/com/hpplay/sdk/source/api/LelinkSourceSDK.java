// Stand-in for the Hpplay (Lebo) cast SDK, which no registry here serves: written from the app's
// callers.
// It finds no cast device: a browse ends at once (on the main thread) with an empty list, a
// connection attempt fails, nothing is ever connected and nothing is cast.
package com.hpplay.sdk.source.api;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The devices connected to. Browsing finds none, so this stays empty.
     */
    private final List<LelinkServiceInfo> connected = new ArrayList<>();
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private INewPlayerListener playerListener;
    private IRelevantInfoListener relevantInfoListener;
    private boolean browsing;

    private LelinkSourceSDK() {
    }

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    public synchronized List<LelinkServiceInfo> getConnectInfos() {
        return new ArrayList<>(connected);
    }

    /**
     * Returns whether the device was connected.
     */
    public synchronized boolean disconnect(LelinkServiceInfo info) {
        return connected.remove(info);
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    /**
     * Would hear the player on the connected device; none is connected here.
     */
    public void setNewPlayerListener(INewPlayerListener listener) {
        playerListener = listener;
    }

    public void setRelevantInfoListener(IRelevantInfoListener listener) {
        relevantInfoListener = listener;
    }

    /**
     * Looks for devices on the network: none answers, so the browse times out with an empty list.
     */
    public void startBrowse() {
        browsing = true;
        mainHandler.post(() -> {
            if (!browsing) {
                return;
            }
            browsing = false;
            if (browseListener != null) {
                browseListener.onBrowse(IBrowseListener.BROWSE_TIMEOUT, Collections.emptyList());
            }
        });
    }

    public void stopBrowse() {
        browsing = false;
    }

    /**
     * No device answers, so the connection fails.
     */
    public void connect(LelinkServiceInfo info) {
        mainHandler.post(() -> {
            if (connectListener != null) {
                connectListener.onDisconnect(info, IConnectListener.CONNECT_ERROR_FAILED, 0);
            }
        });
    }

    /**
     * Media plays on the device of the info, which is never connected here, so nothing plays.
     */
    public void startPlayMedia(LelinkPlayerInfo info) {
    }

    /**
     * Seeks the media playing on the connected device (in seconds); none plays here.
     */
    public void seekTo(int seconds) {
    }
}
