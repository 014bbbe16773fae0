package com.brarofen.logv3.model.packages;

/**
 * Names the element a view log is attached to and what tapping it does.
 */
public final class ViewLogPackage {

    public enum Element {
        BUTTON, CARD
    }

    public enum Action {
        REDIRECT
    }

    private ViewLogPackage() {
    }
}
