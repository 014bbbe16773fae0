package com.brarofen.download2;

/**
 * The state of one download as DownloadTaskManager reports it to its DownloadListener. Byte counts
 * are 0 until known; totalBytes stays 0 when the server sends no length. speed is bytes per second.
 */
public class DownloadInfo2 {

  /**
   * Listeners map these by their order of declaration, so new values go at the end.
   */
  public enum Status {
    PENDING, DOWNLOADING, WAITING, SUCCESS, FAILED
  }

  public final DownloadRequestParam param;
  public Status status = Status.WAITING;
  /** Why the download failed; null otherwise. */
  public Exception exception;
  public long totalBytes;
  public long currentBytes;
  public long speed;

  DownloadInfo2(DownloadRequestParam param) {
    this.param = param;
  }

  /**
   * SUCCESS and FAILED are final; the task is then logged and dropped.
   */
  public boolean isFinished() {
    return status == Status.SUCCESS || status == Status.FAILED;
  }
}
