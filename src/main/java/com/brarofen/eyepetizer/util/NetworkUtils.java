package com.brarofen.eyepetizer.util;

/**
 * The older name of NetworkUtil's availability check.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }
}
