package com.brarofen.eyepetizer.player.listener;

import com.brarofen.eyepetizer.player.PlayerEventDispatcher;

/**
 * Hears a video view's state changes; the views take it as their
 * PlayerEventDispatcher.PlayerStateListener.
 */
public interface StateChangeListener extends PlayerEventDispatcher.PlayerStateListener {
}
