package com.brarofen.eyepetizer.ui.lbsui.event;

/**
 * EventBus event for TfLbsImagesActivity: Asks the album screen to let the user edit the text of a sub-album.
 */
public class ChangeDescEvent {
}
