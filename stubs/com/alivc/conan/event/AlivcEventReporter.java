// Stand-in for Aliyun's event reporter (com.alivc.conan.event), which no registry here serves:
// written from the app's callers. Aliyun's reporting service is not reachable from here: events
// are written to the device log and every send reports that nothing was sent.
package com.alivc.conan.event;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

public class AlivcEventReporter {
    /**
     * sendEvent's result when the event did not reach the reporting service.
     */
    public static final int NOT_SENT = -1;

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long id = NEXT_ID.getAndIncrement();

    public int sendEvent(int eventCode, HashMap<String, String> params) {
        Log.d("AlivcEventReporter", "reporter " + id + " event " + eventCode + " " + params);
        return NOT_SENT;
    }

    public long getEventReporterId() {
        return id;
    }

    /**
     * Frees the reporter; it holds nothing but its id.
     */
    public void destory() {
    }
}
