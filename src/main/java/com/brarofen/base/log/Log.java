package com.brarofen.base.log;

/**
 * Thin wrapper over android.util.Log. A null message is written as "null" instead of making the
 * platform logger throw.
 */
public class Log {

    private Log() {
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, String.valueOf(msg));
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, String.valueOf(msg));
    }
}
