/*
 * A DownListener whose four callbacks all do nothing; the manager passed to the constructor is
 * ignored.
 */
package com.brarofen.eyepetizer.download.station;

import java.io.File;

class EmptyListener extends DownListener {

  EmptyListener(DownloadManager2 manager) {
  }

  @Override
  public void onStart(DownInfo progress) {

  }

  @Override
  public void onProgress(DownInfo progress) {

  }

  @Override
  public void onSuccess(File file) {
  }

  @Override
  public void onError(String e) {

  }
}
