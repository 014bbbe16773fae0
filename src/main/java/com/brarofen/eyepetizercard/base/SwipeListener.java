package com.brarofen.eyepetizercard.base;

import com.brarofen.eyepetizercard.model.Things;

/**
 * Told when a card list is refreshed by a pull; things carries the list's key and the new top
 * card.
 */
public interface SwipeListener<T> {

  void onSwipe(Things<T> things);
}
