/*
 * A single eagerly created instance whose public label and enabled fields any caller can read or
 * overwrite, without synchronization.
 */
package com.brarofen.eyepetizer.model;

public class SettingsHolder {
    private static SettingsHolder instance = new SettingsHolder();

    public String label = "";
    public boolean enabled = false;
    private SettingsHolder() {

    }

    public static SettingsHolder getInstance() {
        return instance;
    }
}
