/*
 * Two constants giving the direction a toolbar menu rolls: anticlockwise or clockwise.
 */
package com.brarofen.eyepetizer.event;

public enum ToolbarRollMenuEvent {

    ANTICLOCK_WISE_ROLL,
    CLOCK_WISE_ROLL;
}
