package com.brarofen.eyepetizer.log;

/**
 * A page that logs its own show and leave, under the name getPageName() returns. Nested pages
 * take the name of a hosting activity that is a PageLogger.
 */
public interface PageLogger {

    void logPageStart();

    void logPageEnd();

    String getPageName();
}
