// Stand-in for the Hpplay (Lebo) cast SDK, which no registry here serves: written from the app's
// callers.
package com.hpplay.sdk.source.browse.api;

/**
 * Hears connections to cast devices. onDisconnect's what is CONNECT_ERROR_FAILED when a connection
 * could not be made.
 */
public interface IConnectListener {
    int CONNECT_ERROR_FAILED = 212010;

    void onConnect(LelinkServiceInfo info, int extra);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
