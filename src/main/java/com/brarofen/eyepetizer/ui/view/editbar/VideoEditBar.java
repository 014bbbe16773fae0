package com.brarofen.eyepetizer.ui.view.editbar;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a video's key frames for editing on a background thread: keyFrameCount frames spread
 * evenly from startMs to endMs, each scaled to fit a 100 px high strip (keeping the video's
 * proportions), saved as a JPEG in outputDir and posted to the handler as message 0 with a
 * VideoEditInfo. release stops the work.
 */
public class VideoEditBar {

  private static final int THUMB_HEIGHT = 100;

  private final int videoWidth;
  private final int videoHeight;
  private final Handler handler;
  private final String inputPath;
  private final String outputDir;
  private final long startMs;
  private final long endMs;
  private final int keyFrameCount;
  private volatile boolean released;
  private Thread worker;

  public VideoEditBar(int videoWidth, int videoHeight, Handler handler, String inputPath,
      String outputDir, long startMs, long endMs, int keyFrameCount) {
    this.videoWidth = videoWidth;
    this.videoHeight = videoHeight;
    this.handler = handler;
    this.inputPath = inputPath;
    this.outputDir = outputDir;
    this.startMs = startMs;
    this.endMs = endMs;
    this.keyFrameCount = keyFrameCount;
  }

  public void start() {
    if (worker != null) {
      return;
    }
    worker = new Thread(this::extractFrames, "VideoEditBar");
    worker.start();
  }

  public void release() {
    released = true;
  }

  private void extractFrames() {
    VideoFrameExtractor extractor;
    try {
      extractor = new VideoFrameExtractor(inputPath);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return;
    }
    new File(outputDir).mkdirs();
    int thumbWidth = videoHeight > 0 ? videoWidth * THUMB_HEIGHT / videoHeight : THUMB_HEIGHT;
    long step = keyFrameCount > 0 ? (endMs - startMs) / keyFrameCount : 0;
    try {
      for (int i = 0; i < keyFrameCount && !released; i++) {
        // The middle of each of the keyFrameCount equal parts, e.g. 8 parts of 8000 ms give
        // 500, 1500, ... 7500.
        long time = startMs + step * i + step / 2;
        Bitmap frame = extractor.getFrameAt(time);
        if (frame == null) {
          continue;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(frame, Math.max(1, thumbWidth), THUMB_HEIGHT, true);
        File file = new File(outputDir, time + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
          thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
          e.printStackTrace();
          continue;
        }
        if (released) {
          break;
        }
        VideoEditInfo info = new VideoEditInfo();
        info.path = file.getAbsolutePath();
        info.time = time;
        Message message = handler.obtainMessage(0);
        message.obj = info;
        handler.sendMessage(message);
      }
    } finally {
      extractor.release();
    }
  }
}
