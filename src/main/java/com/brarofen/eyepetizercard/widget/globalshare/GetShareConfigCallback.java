/*
 * Callback pair for a share-config fetch, reporting either a failure message or the parsed
 * ShareBean.
 */
package com.brarofen.eyepetizercard.widget.globalshare;

public interface GetShareConfigCallback {
  void onFailed(String message);

  void onSuccess(ShareBean shareBean);
}
