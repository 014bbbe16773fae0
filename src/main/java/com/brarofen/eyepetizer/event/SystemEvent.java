/*
 * Enum of system conditions; its only constant marks low SD card space.
 */
package com.brarofen.eyepetizer.event;

public enum SystemEvent {

  LOW_SDCARD_SPACE;
}
