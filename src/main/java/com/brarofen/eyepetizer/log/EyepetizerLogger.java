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
     * Starts WarmUpTask in the background and returns without waiting for it.
     */
    public static void startWarmUp() {
        new WarmUpTask().execute();
    }

}
