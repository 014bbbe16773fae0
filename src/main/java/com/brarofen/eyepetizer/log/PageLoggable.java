/*
 * Contract for screens that report their start, end and page URL.
 */
package com.brarofen.eyepetizer.log;

public interface PageLoggable {

    void logPageEnd();

    void logPageStart();

    String pageUrl();
}
