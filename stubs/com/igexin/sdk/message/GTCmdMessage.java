// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry here serves: written from
// the app's callers.
package com.igexin.sdk.message;

/**
 * The result of a command; the action tells which command, and so which subclass this is.
 */
public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
