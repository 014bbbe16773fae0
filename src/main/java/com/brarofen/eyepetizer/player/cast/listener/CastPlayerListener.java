/*
 * Callback for updates to the receiver's player info and for losing the player connection.
 */
package com.brarofen.eyepetizer.player.cast.listener;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;

public interface CastPlayerListener {
    void onPlayerInfoUpdate(LelinkPlayerInfo playerInfo);

    void onPlayerDisconnected();
}
