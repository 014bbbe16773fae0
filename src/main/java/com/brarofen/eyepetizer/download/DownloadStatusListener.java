/*
 * Callback contract that receives a DownloadInfo when its download status changes.
 */
package com.brarofen.eyepetizer.download;

public interface DownloadStatusListener {

  void onDownloadStatusChanged(DownloadInfo info);
}
