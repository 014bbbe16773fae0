package com.brarofen.eyepetizer.ui.UserGuide;

/**
 * Holds the one UserGuideManager of the app; it is made on first use.
 */
public class Holder {

  private static final UserGuideManager INSTANCE = new UserGuideManager();

  private Holder() {
  }

  public static UserGuideManager getInstance() {
    return INSTANCE;
  }
}
