package com.brarofen.eyepetizer.util;

import com.brarofen.eyepetizer.api.AuthTools;

/**
 * Makes sure the app token is there without blocking the caller.
 */
public class TokenHelper {

    /**
     * Fetches the app token on a background thread when none is stored (AuthTools.getTokenSync),
     * so the next requests carry it.
     */
    public static void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthTools.getInstance().getTokenSync();
            }
        }, "TokenHelper").start();
    }
}
