package com.brarofen.eyepetizer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarofen.eyepetizer.EyepetizerApplication;

/**
 * Connectivity of the device as the app's context sees it.
 */
public class NetworkUtil {

    /**
     * Whether there is an active network that is connected or connecting.
     */
    public static boolean isNetworkAvailable() {
        return networkType() != -1;
    }

    /**
     * The active network's ConnectivityManager type (0 mobile, 1 wifi, ...), or -1 without a
     * connected or connecting network.
     */
    static int networkType() {
        ConnectivityManager manager = (ConnectivityManager) EyepetizerApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting() ? info.getType() : -1;
    }
}
