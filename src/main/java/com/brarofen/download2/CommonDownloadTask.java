package com.brarofen.download2;

import com.brarofen.net.AsyncHttpRequest;
import com.brarofen.net.HttpResponse2;
import com.brarofen.net.TransactionManager;

import java.io.File;

/**
 * A plain file download. The transaction writes "<filePath>.wdt" and renames it when complete, so
 * a task stopped and started again resumes from what is on disk.
 */
class CommonDownloadTask extends DownloadTask {

  CommonDownloadTask(DownloadRequestParam param, TransactionManager netManager) {
    super(param, param.url, netManager);
  }

  @Override
  void onStart() {
    HttpResponse2 response = netManager.getResponse(taskId);
    if (response == null) {
      return;
    }
    downloadInfo.status = DownloadInfo2.Status.DOWNLOADING;
    // At the start the received count is the part already on disk, e.g. 400 of a resumed file
    // whose remaining body is 600 long gives a total of 1000.
    downloadedBytes = response.getBytesReceived();
    lastDownloadedBytes = downloadedBytes;
    long length = response.getContentLength();
    downloadInfo.totalBytes = length < 0 ? 0 : downloadedBytes + length;
    downloadInfo.currentBytes = downloadedBytes;
  }

  @Override
  void onProgressUpdate() {
    HttpResponse2 response = netManager.getResponse(taskId);
    if (response == null) {
      return;
    }
    downloadedBytes = response.getBytesReceived();
    downloadInfo.currentBytes = downloadedBytes;
  }

  @Override
  void onFinish() {
    downloadInfo.status = DownloadInfo2.Status.SUCCESS;
    downloadInfo.currentBytes = downloadedBytes;
    // Without a length from the server the total is what arrived.
    if (downloadInfo.totalBytes == 0) {
      downloadInfo.totalBytes = downloadedBytes;
    }
    downloadInfo.speed = 0;
  }

  /**
   * The transaction has used up its retries; its exception tells why.
   */
  @Override
  void onFailure() {
    HttpResponse2 response = netManager.getResponse(taskId);
    downloadInfo.exception = response != null ? response.getException() : null;
    downloadInfo.status = DownloadInfo2.Status.FAILED;
    downloadInfo.speed = 0;
  }

  /**
   * Stops the transaction and keeps the partial file for a later start.
   */
  @Override
  void onPause() {
    if (taskId != -1) {
      netManager.cancel(taskId);
      taskId = -1;
    }
    downloadInfo.status = DownloadInfo2.Status.WAITING;
    downloadInfo.speed = 0;
    speedCalculator.reset();
  }

  /**
   * Stops the transaction and drops the partial file and its resume record.
   */
  @Override
  void onCancel() {
    onPause();
    netManager.deleteCached(downloadInfo.param.filePath);
  }

  /**
   * Starts the transaction; its events come back under the new taskId.
   */
  @Override
  void onResume() {
    downloadInfo.status = DownloadInfo2.Status.PENDING;
    downloadInfo.exception = null;
    speedCalculator.reset();
    taskId = netManager.enqueueDownload(new AsyncHttpRequest(url), new File(downloadInfo.param.filePath));
  }
}
