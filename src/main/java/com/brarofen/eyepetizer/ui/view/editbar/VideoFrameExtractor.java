package com.brarofen.eyepetizer.ui.view.editbar;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Takes single frames out of a local video file. The constructor fails (IllegalArgumentException)
 * for a file that cannot be read as a video.
 */
public class VideoFrameExtractor {

  private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

  public VideoFrameExtractor(String path) {
    retriever.setDataSource(path);
  }

  /**
   * The frame nearest the given time in milliseconds, or null when there is none.
   */
  public Bitmap getFrameAt(long timeMs) {
    return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
  }

  /**
   * The video's length in milliseconds; 0 when the file does not say.
   */
  public long getDuration() {
    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    return duration == null ? 0 : Long.parseLong(duration);
  }

  public void release() {
    try {
      retriever.release();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
