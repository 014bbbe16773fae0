/*
 * Single callback signalling that casting has stopped.
 */
package com.brarofen.eyepetizer.player.cast.listener;

public interface CastStateListener {
    void onCastStopped();
}
