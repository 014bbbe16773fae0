/*
 * Holds the integer resource ID for the app_name string; the private constructor blocks
 * instantiation.
 */
package com.sysavan.qiniuuploadlib;

public final class R$string {

    private R$string() {
    }

    public static final int app_name = 2131951829;
}
