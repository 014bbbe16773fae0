/*
 * Posts a task to the main thread after a 40000L delay. The task works on the configs fetched at
 * call time and returns early when they, their launch section or its ad-track list is null or
 * empty.
 */
package com.brarofen.eyepetizer.launch;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.ThreadHelper;

public class AdTrackCompensator {

  public static void compensateAdTrack() {
    // Fetched before posting, so the task sees this object rather than whatever getConfigs returns
    // later.
    final ConfigsBean configs = ConfigsManager.getConfigs();
    ThreadHelper.postToMainDelayed(new Runnable() {
      @Override
      public void run() {
        if (configs == null || configs.getLaunch() == null
                || CollectionUtils.isEmpty(configs.getLaunch().getAdTrack())) {
          return;
        }
        ConfigsBean.Launch launch = configs.getLaunch();
        // The stored count and the track list are read but not used further.
        AppPrefs.getInt("AD_CONPENSATE", -1);
        launch.getAdTrack();
      }
    }, 40000L);
  }
}
