/*
 * Callback interface that receives updates for a single download or for the whole download list.
 */
package com.brarofen.download2;

import java.util.List;

public interface DownloadListener {

  void onInfoChanged(DownloadInfo2 downloadInfo);

  void onInfoListChanged(List<DownloadInfo2> downloadInfos);
}
