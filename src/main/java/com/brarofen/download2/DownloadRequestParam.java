package com.brarofen.download2;

/**
 * What to download and where: the url is fetched into filePath. The type picks the kind of task
 * DownloadTaskManager runs for it.
 */
public class DownloadRequestParam {

  public enum Type {
    /** A plain file download, resumed from its partial file when possible. */
    COMMON
  }

  public String url;
  public String filePath;
  public Type type;
}
