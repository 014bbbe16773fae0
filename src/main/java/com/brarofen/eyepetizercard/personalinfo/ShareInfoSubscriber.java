/*
 * Receives the share-info response for PersonalInfoPresenter and passes its ShareBean to the view
 * only when the presenter matches and the code is "0". Any other response and any error leave the
 * view untouched.
 */
package com.brarofen.eyepetizercard.personalinfo;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizercard.widget.globalshare.ShareBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

class ShareInfoSubscriber extends BaseSubscriber {
  final PersonalInfoPresenter presenter;

  ShareInfoSubscriber(PersonalInfoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public void onSuccess(Object t) {
    NewApiResult result = (NewApiResult) t;
    // For example, a response with code "1" takes the else branch even while the presenter
    // matches.
    if (presenter.matched() && "0".equals(result.getCode())) {
      presenter.view.loadShareInfoSuccess((ShareBean) result.getResult());
    } else {
      String errorMessage = "请求分享信息失败："+ " res ==== " + result;
    }
  }

  @Override public void onError(int code, String message) {
  }
}
