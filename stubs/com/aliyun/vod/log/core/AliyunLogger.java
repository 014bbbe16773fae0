// Stand-in for the Aliyun VOD upload SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.vod.log.core;

import android.util.Log;

import java.util.Map;

/**
 * Records upload events. Aliyun's log service is not reachable from here, so each record is
 * written to the device log instead.
 */
public class AliyunLogger {
    private static final String TAG = "AliyunLogger";

    public void pushLog(Map<String, String> args, String product, String level, String module,
            String subModule, int eventId, String eventName, String requestId) {
        Log.d(TAG, product + "/" + module + "/" + subModule + " " + level + " event " + eventId
                + " " + eventName + " request " + requestId + " " + args);
    }
}
