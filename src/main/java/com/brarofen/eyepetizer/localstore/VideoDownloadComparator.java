/*
 * Orders video download records by id, highest first: ids 2, 7 sort as 7, 2.
 */
package com.brarofen.eyepetizer.localstore;

import com.brarofen.eyepetizer.download.DownloadInfo;

import java.util.Comparator;

class VideoDownloadComparator implements Comparator<DownloadInfo> {
  @Override
  public int compare(DownloadInfo x, DownloadInfo y) {
    return (int) (y.id - x.id);
  }
}
