package com.brarofen.eyepetizer.log;

/**
 * Names of the Sensors events. The enum is nested here; SensorsLogSender$Events.java holds the same
 * enum as a top-level class, whose class file would clash with this one, so it stays out of the
 * build.
 */
public final class SensorsLogSender {

    private SensorsLogSender() {
    }

    /**
     * Event kinds, each with its own lowercase string returned by getName().
     */
    public enum Events {
        ACTIVE("active"),
        LAUNCH("launch"),
        INIT("init"),
        CLICK("click"),
        PAGE_SHOW("page_show"),
        CARD_SHOW("card_show"),
        TASK("task");

        private String name;

        Events(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
