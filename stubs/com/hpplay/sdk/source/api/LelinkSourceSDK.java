// Stand-in for the Hpplay (Lebo) cast SDK, which no registry here serves: written from the app's
// callers.
// It finds no cast device, so nothing is ever connected and nothing is cast.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    /**
     * The devices connected to. Browsing finds none, so this stays empty.
     */
    private final List<LelinkServiceInfo> connected = new ArrayList<>();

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
