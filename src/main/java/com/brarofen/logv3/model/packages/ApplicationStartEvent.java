package com.brarofen.logv3.model.packages;

/**
 * Names why the app reports a launch.
 */
public final class ApplicationStartEvent {

    /**
     * NEW is a cold start, RESTART a start after the process was killed, RELOAD a return to a
     * running app.
     */
    public enum Reason {
        NEW, RESTART, RELOAD
    }

    private ApplicationStartEvent() {
    }
}
