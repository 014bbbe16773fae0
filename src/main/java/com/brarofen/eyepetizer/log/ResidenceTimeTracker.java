/*
 * Measures how long each app session lasts and reports it when a resume follows a gap of more than
 * 30 seconds. On every activity resume it reads the stored exit time; the session start lives both
 * in a static field and in AppPrefs, so it survives process restarts.
 */
package com.brarofen.eyepetizer.log;

import android.app.Activity;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class ResidenceTimeTracker {

    private static final String LAST_ACTIVITY_EXIT_TIME = "app_last_activity_exit_time";
    private static final String APP_LAUNCH_START_TIME = "app_launch_start_time";

    private static long lastExitTime = -1;
    private static long launchStartTime = -1;

    public static void onActivityResume(Activity activity) {
        long currentTime = System.currentTimeMillis();

        // The stored exit time can change while the process lives, so it is read on every resume.
        lastExitTime = com.brarofen.eyepetizer.util.AppPrefs.getLong(LAST_ACTIVITY_EXIT_TIME, -1);
        // -1 means the start time has not been loaded from AppPrefs in this process yet.
        if (launchStartTime == -1) {
            launchStartTime = com.brarofen.eyepetizer.util.AppPrefs.getLong(APP_LAUNCH_START_TIME, -1);
        }

        // Example: start 1,000,000, exit 1,120,000, resume 1,200,000; the gap of 80,000 ms exceeds
        // 30,000, so 120.0 seconds are reported and a new session starts at the resume.
        if (currentTime - lastExitTime > 30000 && lastExitTime > 0) {
            // 上次活动结束到这次活动开始时间超过半分钟
            if (lastExitTime >= launchStartTime) {
                JSONObject params = new JSONObject();
                try {
                    params.put("duration_time", ((double) lastExitTime - launchStartTime) / 1000d);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ManagerUtils.reportTask(SensorsLogConst.Tasks.RESIDENCE_TIME, params);
            }

            launchStartTime = currentTime;
            com.brarofen.eyepetizer.util.AppPrefs.putLong(APP_LAUNCH_START_TIME, currentTime);
        } else if (lastExitTime == -1 && launchStartTime == -1) {
            launchStartTime = currentTime;
            com.brarofen.eyepetizer.util.AppPrefs.putLong(APP_LAUNCH_START_TIME, currentTime);
        }
    }
}
