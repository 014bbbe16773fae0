package com.brarofen.eyepetizer.player;

/**
 * Sees each player state before the state listeners do. Returning true from onStateChanged keeps
 * the state from later filters and from every listener.
 */
public interface IPlayerStateFilter {

  /**
   * Where a filter runs among the others; filters run in declaration order of these values.
   */
  enum CallbackOrder {
    LOG_MANAGER,
  }

  boolean onStateChanged(int state);

  CallbackOrder getCallbackOrder();

  /**
   * The order the dispatcher sorts filters by.
   */
  default CallbackOrder getPriority() {
    return getCallbackOrder();
  }
}
