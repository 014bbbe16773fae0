package com.brarofen.eyepetizer.ui.lbsui.event;

/**
 * EventBus event for TfLbsImagesActivity: Asks the album screen to let the user pick another place for a sub-album.
 */
public class ChangeLocationEvent {
}
