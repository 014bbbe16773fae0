// Stand-in for the AMap search SDK (com.amap.api.services), whose answers come from its maker's
// servers: written from the app's callers. See poisearch.PoiSearch.
package com.amap.api.services.core;

/**
 * A failed look-up. The code is the HTTP status the server answered with, or -1 when it could not
 * be reached or its answer not read.
 */
public class AMapException extends Exception {
    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
