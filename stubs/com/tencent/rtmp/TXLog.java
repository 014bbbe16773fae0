// Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry here serves: written from the
// app's callers.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    private TXLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
