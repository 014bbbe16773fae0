package com.brarofen.eyepetizer.ui.lbsui.event;

/**
 * EventBus event for TfLbsImagesActivity: A sub-album of the open album changed (its images, place or text).
 */
public class SubAlbumChangedEvent {
}
