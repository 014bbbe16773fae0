/*
 * Base class for one download. Each task is tied to a TransactionManager transaction through
 * taskId. Subclasses implement the lifecycle hooks, which NetTaskEventListener calls when that
 * transaction reports events.
 */
package com.brarofen.download2;

import com.brarofen.net.TrackInfo;
import com.brarofen.net.TransactionManager;

import java.util.List;

abstract class DownloadTask {

  protected final DownloadInfo2 downloadInfo;
  protected final TransactionManager netManager;
  protected final String url;
  protected final SpeedCalculator speedCalculator = new SpeedCalculator();

  protected long lastDownloadedBytes;
  protected long downloadedBytes;

  /**
   * Stays -1 until a subclass stores its transaction id. Event routing and getTrackInfos look
   * transactions up by this value.
   */
  protected long taskId = -1;

  DownloadTask(DownloadRequestParam param, String url, TransactionManager netManager) {
    this.url = url;
    this.netManager = netManager;
    this.downloadInfo = new DownloadInfo2(param);
  }

  abstract void onStart();

  abstract void onFinish();

  abstract void onFailure();

  abstract void onProgressUpdate();

  abstract void onPause();

  abstract void onCancel();

  abstract void onResume();

  /**
   * Asks the network manager for the response of this task's transaction and returns the track
   * list it holds.
   */
  List<TrackInfo> getTrackInfos() {
    return netManager.getResponse(taskId).getTrackInfos();
  }

}
