package com.brarofen.eyepetizer.ui.lbsui.event;

/**
 * EventBus event for TfLbsImagesActivity: The images picked in the open album changed.
 */
public class ImageSelectionChangedEvent {
}
