package com.brarofen.eyepetizerlive.common.report;

import android.util.Log;

import com.brarofen.eyepetizerlive.common.net.TCHTTPMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Play reports of the live screens (entering a room, play results, play durations). The log
 * service they were meant for is not part of this build, so each report is written to the app's
 * log under the tag "TCELKReport".
 */
public class TCELKReportMgr {

    private static final String TAG = "TCELKReport";

    private static TCELKReportMgr instance;

    private TCELKReportMgr() {
    }

    public static synchronized TCELKReportMgr getInstance() {
        if (instance == null) {
            instance = new TCELKReportMgr();
        }
        return instance;
    }

    /**
     * action names the event ("live_play", "vod_play_duration", ...), code its result or value
     * (a duration in seconds, 0 for success, below 0 for an error). The callback, when given,
     * gets the report as written.
     */
    public void reportELK(String action, String userId, long code, String errorMsg, TCHTTPMgr.Callback callback) {
        JSONObject report = new JSONObject();
        try {
            report.put("action", action);
            report.put("userName", userId);
            report.put("code", code);
            report.put("errMsg", errorMsg);
        } catch (JSONException e) {
            if (callback != null) {
                callback.onFailure(-1, e.getMessage());
            }
            return;
        }
        Log.i(TAG, report.toString());
        if (callback != null) {
            callback.onSuccess(report);
        }
    }
}
