package com.brarofen.eyepetizer.player;

/**
 * Hears the player go into or out of fullscreen; the dispatcher takes it as its
 * PlayerEventDispatcher.OrientationListener.
 */
public interface OrientationListener extends PlayerEventDispatcher.OrientationListener {
}
