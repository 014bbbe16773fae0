package com.brarofen.eyepetizer.log;

public class EyepetizerLogger {

    public enum Module {
        @Deprecated TOOLBAR,
        @Deprecated HEADER,
        @Deprecated PAGE,
        @Deprecated FOOTER,

        DOWNLOAD, SETTINGS, ACCOUNT, FEEDBACK, UI, ITEM,
        WELCOME, SELF_UPGRADE, NOTIFICATION
    }

    public static void initSensors() {
    }

    public static void release() {
    }

    /**
     * Page start and end of the fragments, handled like the activities' logPageStart
     * (release) and logPageEnd (initSensors).
     */
    public static void startPage() {
        release();
    }

    public static void endPage() {
        initSensors();
    }

    public static void pageStart(String pageName) {
        startPage();
    }

    public static void pageEnd(String pageName) {
        endPage();
    }

    /**
     * Starts WarmUpTask in the background and returns without waiting for it.
     */
    public static void startWarmUp() {
        new WarmUpTask().execute();
    }

}
