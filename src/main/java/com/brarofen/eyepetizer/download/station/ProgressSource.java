/*
 * Counts bytes as an OkHttp response is read, then updates the task's progress, posts it to the
 * listener on the main thread and rewrites the stored download map.
 */
package com.brarofen.eyepetizer.download.station;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressSource extends ForwardingSource {

  long bytesRead;
  final ProgressResponseBody body;

  ProgressSource(ProgressResponseBody body, Source delegate) {
    super(delegate);
    this.body = body;
  }

  @Override
  public long read(Buffer sink, long byteCount) throws IOException {
    long read = super.read(sink, byteCount);
    // End of stream returns -1, which adds nothing to the count.
    bytesRead += read != -1 ? read : 0;
    if (body.listener != null) {
      // For example, a startOffset of 1000 plus 500 bytes read so far gives a progress of 1500.
      body.task.setProgress(body.startOffset + bytesRead);
      // The posted task reads progress when it runs, so it may see a later value than the one this
      // read set.
      body.handler.post(new Runnable() {
        @Override
        public void run() {
          DownListener listener = body.listener;
          long progress = body.task.getProgress();
          body.task.getTotal();
          listener.lastProgress = progress;
        }
      });
      body.task.setDownloadState(1);
      if (body.downloadMap != null) {
        body.downloadMap.put(body.task.getUrl(), body.task);
        // The whole map is reserialized and committed on every read, on the reading thread.
        PrefsMapStore.putMap("DOWNLOAD_MAPS", body.downloadMap);
      }
    }
    return read;
  }
}
