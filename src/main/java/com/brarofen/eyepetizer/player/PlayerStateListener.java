package com.brarofen.eyepetizer.player;

/**
 * A player state listener under its own name; the dispatcher and the video views take it as their
 * PlayerEventDispatcher.PlayerStateListener.
 */
public interface PlayerStateListener extends PlayerEventDispatcher.PlayerStateListener {
}
