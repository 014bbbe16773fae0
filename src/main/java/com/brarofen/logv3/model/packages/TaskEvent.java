package com.brarofen.logv3.model.packages;

/**
 * Names the parts of a task log entry: what was done, how far it got and how it ended.
 */
public final class TaskEvent {

    public enum Action {
        LOGIN_IN, SUGGESTION, READ, NOTIFICATION_POPUP, CLICK, PLAY, SHOW, TIME_SHOW
    }

    public enum Status {
        READY, START, END
    }

    public enum Result {
        SUCCESS, FAIL, CANCEL
    }

    private TaskEvent() {
    }
}
