package com.brarofen.eyepetizer.ui.UserGuide;

import com.brarofen.eyepetizer.util.AppPrefs;

/**
 * Knows the app's one-time guides by the preference each sets once it has been shown.
 */
public class UserGuideManager {

  private static final String[] GUIDE_KEYS = {
      "GUIDE_SHOWN_DETAIL_ARROW",
      "GUIDE_SHOW_RECOMMEND_PLAY",
      "GUIDE_SHOWN_PLAYER_VR",
      "GUIDE_SHOWN_PLAYER_V1"
  };

  UserGuideManager() {
  }

  /**
   * True while at least one of the guides has not been shown yet.
   */
  public static boolean checkGuide() {
    for (String key : GUIDE_KEYS) {
      if (!AppPrefs.getBoolean(key, false)) {
        return true;
      }
    }
    return false;
  }
}
