/*
 * Holds one download in memory: its row id, content id and type, source urls, target file, byte
 * progress, visibility and status. Status constants carry fixed integers that are stored in the
 * database and mapped back by setStatusByValue; Type is stored by its ordinal.
 */
package com.brarofen.eyepetizer.download;

import com.brarofen.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfo {
  /**
   * Row id in the tasks table, filled in by DownloadDatabase.insertTask.
   */
  public long id;
  public int contentId;
  public String url;//用于下载视频
  public List<String> urls;
  private Status status;

  public Type type;
  public String filePath;
  public long totalBytes;
  public long currentBytes;
  public boolean visible;
  public boolean spaceWarned;//为 true 时不再提示空间不足

  public String modelJson;

  public Status getStatus() {
    return status;
  }

  public boolean isActive() {
    return status == Status.DOWNLOADING || status == Status.PENDING;
  }

  /**
   * Unknown values fall back to WAITING: a stored 3 matches no constant and yields WAITING.
   */
  void setStatusByValue (int value) {
    for (Status status : Status.values()) {
      if (status.getValue() == value) {
        setStatus(status);
        return;
      }
    }
    setStatus(Status.WAITING);
  }

  void setStatus(Status status) {
    this.status = status;
  }

  /**
   * Used when reading rows, whose columns then overwrite these defaults.
   */
  DownloadInfo() {
    this(0, Status.WAITING, Type.VIDEO, null, "", "");
  }

  public DownloadInfo(int contentId, Status status, Type type, List<String> urls, String filePath, String modelJson) {
    this.contentId = contentId;
    this.status = status;
    this.type = type;
    // url is the first entry of urls; with a null or empty list both fields stay null.
    if (!CollectionUtils.isEmpty(urls)) {
      this.urls = new ArrayList<>(urls);
      this.url = urls.get(0);
    }
    this.filePath = filePath;
    this.modelJson = modelJson;
  }

  /**
   * The integers are not contiguous and are what the status column holds, so a constant's value
   * must not change.
   */
  public enum Status {
              SUCCESS(0),
              FAILED(1),
              DELETED(2),
              PENDING(4),
              PAUSED(5),
              DOWNLOADING(7),
              WAITING(11);

              private final int value;

              private Status(int value) {
                this.value = value;
              }

              public int getValue() {
                return value;
              }
            }

  /**
   * Rows store the ordinal, so reordering or inserting constants changes the meaning of saved
   * rows.
   */
  public enum Type {
    VIDEO,
    AUTO_DOWNLOAD_VIDEO,
    AD_VIDEO,
    TOP_ISSUE_VIDEO,
    FILE_PHOTO_ALBUM
  }
}
