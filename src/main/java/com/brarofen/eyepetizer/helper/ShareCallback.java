/*
 * Receives either the loaded share data or a failure message.
 */
package com.brarofen.eyepetizer.helper;

import com.brarofen.eyepetizer.mvp.model.ShareModel;

public interface ShareCallback {
  void onShareLoaded(ShareModel shareModel);
  void onFailed(String msg);
}
