/*
 * Handles the share info request for the PGC detail tab. On success it shows the share icon and
 * stores the result's share info on the fragment; on any error it hides the icon.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.globalshare.ShareBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

class PgcDetailShareSubscriber extends BaseSubscriber {

  PgcDetailShareSubscriber(PgcDetailTabFragment fragment) {
    this.fragment = fragment;
  }

  final PgcDetailTabFragment fragment;

  @Override public void onSuccess(Object result) {
    NewApiResult shareResult = (NewApiResult) result;
    shareResult.toString();
    CommonUtils.showView(fragment.shareIcon);
    // The result is cast without checks, so it has to be a NewApiResult holding a ShareBean.
    ShareBean bean = (ShareBean) shareResult.getResult();
    fragment.shareData = bean.shareInfo;
  }

  @Override public void onError(int errorStatus, String message) {
    CommonUtils.hideView(fragment.shareIcon);
  }
}
