/*
 * Callback contract for cast device discovery: search completion, connecting to or disconnecting
 * from a given device, and refreshed lists of found devices.
 */
package com.brarofen.eyepetizer.player.cast.listener;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public interface CastDeviceListener {
    void onSearchFinished();

    void onDisconnect(LelinkServiceInfo lelinkServiceInfo);

    void onConnect(LelinkServiceInfo lelinkServiceInfo);

    void onUpdateDevices(List<LelinkServiceInfo> deviceList);
}
