/*
 * Adapts a NetHelper response for ShareBean to GetShareConfigCallback. After the base handling, a
 * parsed response goes to onSuccess and a failure goes to onFailed; a null callback is allowed and
 * is skipped.
 */
package com.brarofen.eyepetizercard.widget.globalshare;

import com.brarofen.eyepetizer.cards.net.NetHelper;

class ShareConfigRequest extends NetHelper.ResponseCallback<ShareBean> {
  final GetShareConfigCallback callback;

  ShareConfigRequest(Class<ShareBean> shareBeanClass, GetShareConfigCallback callback) {
    super(shareBeanClass);
    this.callback = callback;
  }

  @Override
  public void onComplete() {
    super.onComplete();
  }

  @Override
  public void onFailure() {
    super.onFailure();
    if (callback != null) {
      callback.onFailed("");
    }
  }

  @Override
  public void onResponse(ShareBean shareBean) {
    super.onResponse(shareBean);
    if (callback != null) {
      callback.onSuccess(shareBean);
    }
  }
}
