/*
 * Wraps an OkHttp response body so that reading it updates a DownInfo's progress and saves that
 * DownInfo in the DOWNLOAD_MAPS preference map. The constructor records the offset already
 * downloaded and fills in an unknown total. source wraps the original stream in a ProgressSource
 * once and reuses it, and that source uses the fields here to post updates to the main thread.
 */
package com.brarofen.eyepetizer.download.station;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {

  DownListener listener;
  private ResponseBody originalBody;
  private BufferedSource cachedSource;
  long startOffset;
  DownInfo task;
  Handler handler;
  Map<String, DownInfo> downloadMap;

  public ProgressResponseBody(ResponseBody responseBody, DownListener listener, DownInfo task) {
    this.originalBody = responseBody;
    this.listener = listener;
    this.task = task;
    // Progress before this response starts; bytes read from this response are added to it.
    startOffset = task.getProgress();
    downloadMap = PrefsMapStore.getMap("DOWNLOAD_MAPS");
    if (task.getTotal() <= 0) {
      // contentLength is -1 when the response gives no length, and in that case total stays
      // unknown.
      task.setTotal(originalBody.contentLength());
      // If no stored map exists, the new total is not persisted.
      if (downloadMap != null) {
        downloadMap.put(task.getUrl(), task);
        PrefsMapStore.putMap("DOWNLOAD_MAPS", downloadMap);
      }
    }
    handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public long contentLength() {
    return originalBody.contentLength();
  }

  @Override
  public MediaType contentType() {
    return originalBody.contentType();
  }

  @Override
  public BufferedSource source() {
    if (cachedSource == null) {
      // Cached so every read goes through one ProgressSource; a second wrapper would restart the
      // byte count at zero.
      cachedSource = Okio.buffer(new ProgressSource(this, originalBody.source()));
    }
    return cachedSource;
  }
}
