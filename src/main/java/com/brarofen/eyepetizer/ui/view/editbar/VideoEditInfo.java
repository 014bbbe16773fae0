package com.brarofen.eyepetizer.ui.view.editbar;

/**
 * One key frame taken from a video for editing: the file it was saved to and its time in the
 * video, in milliseconds.
 */
public class VideoEditInfo {
  public String path;
  public long time;
}
