/*
 * Event kinds a log sender can post, each holding its reported lowercase name returned by getName,
 * such as page_show.
 */
package com.brarofen.eyepetizer.log;

public enum SensorsLogSender$Events {
    ACTIVE("active"),
    LAUNCH("launch"),
    INIT("init"),
    CLICK("click"),
    PAGE_SHOW("page_show"),
    CARD_SHOW("card_show"),
    TASK("task");

    private String name;

    SensorsLogSender$Events(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
