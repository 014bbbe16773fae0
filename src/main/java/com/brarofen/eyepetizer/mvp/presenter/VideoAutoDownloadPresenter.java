package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.download.DownloadInfo;

/**
 * Download state of a video the app cached on its own. The app starts and pauses these downloads,
 * so the status button is offered only to retry a failed one.
 */
public class VideoAutoDownloadPresenter extends VideoDownloadPresenter {

  @Override
  protected void renderStatusButton(DownloadInfo downloadEntry) {
    if (downloadStatusBtn == null || downloadEntry == null) {
      return;
    }
    if (downloadEntry.getStatus() == DownloadInfo.Status.FAILED) {
      super.renderStatusButton(downloadEntry);
    } else {
      downloadStatusBtn.setVisibility(View.GONE);
    }
  }
}
