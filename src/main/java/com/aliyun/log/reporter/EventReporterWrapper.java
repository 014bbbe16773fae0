/*
 * Wraps a reporter so events can be sent, its id read and it be torn down, with each call
 * tolerating a missing reporter; after destroy, sends return -4 and the id reads 0.
 */
package com.aliyun.log.reporter;

import android.util.Log;

import com.alivc.conan.event.AlivcEventReporter;

import app.outline.log.util.StringUtil;

import java.util.HashMap;

public class EventReporterWrapper {
    /**
     * Code that sendDefaultEvent sends under.
     */
    protected int eventCode;
    protected AlivcEventReporter reporter;

    protected int sendEvent(int eventCode, HashMap<String, String> params) {
        // -4 signals that no reporter is available
        if (reporter == null) {
            return -4;
        }
        int result = reporter.sendEvent(eventCode, params);
        Log.d("AlivcReporter", "sendEvent " + eventCode + " result is " + result);
        return result;
    }

    protected int sendDefaultEvent(HashMap<String, String> params) {
        if (reporter == null) {
            return -4;
        }
        int result = reporter.sendEvent(eventCode, params);
        StringUtil.logConcat("sendEvent result is ", result, "AlivcReporter");
        return result;
    }

    public long getReporterId() {
        if (reporter != null) {
            return reporter.getEventReporterId();
        }
        // Zero stands in for the id when no reporter exists.
        return 0;
    }

    public void destroy() {
        if (reporter != null) {
            reporter.destory();
            // Clearing the reference makes later calls take the null branches instead of using the
            // destroyed reporter.
            reporter = null;
        }
    }
}
