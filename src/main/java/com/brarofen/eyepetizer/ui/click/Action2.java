/*
 * Callback with no argument and no result, run through execute.
 */
package com.brarofen.eyepetizer.ui.click;

public interface Action2 {
    void execute();
}
