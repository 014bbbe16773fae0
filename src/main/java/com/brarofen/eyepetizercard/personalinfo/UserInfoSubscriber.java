/*
 * Receives the user-info response and forwards it to the presenter's view, cast to
 * BasePersonalInfoView. A non-null result with code 0 becomes loadUserInfoSuccess. A transport
 * error, a null result or any other code becomes loadUserInfoError. Each callback does nothing to
 * the view while presenter.matched() is false.
 */
package com.brarofen.eyepetizercard.personalinfo;

import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizercard.personalinfo.bean.PersonInfoBean;

class UserInfoSubscriber extends FastSubscriber<PersonInfoBean> {
  final PersonalInfoPresenter presenter;

  UserInfoSubscriber(PersonalInfoPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The casts in this class need the presenter's view to implement BasePersonalInfoView, or they
   * throw ClassCastException.
   */
  @Override public void onError(int code, String msg) {
    super.onError(code, msg);
    if (presenter.matched()) {
      ((BasePersonalInfoView) presenter.view).loadUserInfoError();
    }
  }

  @Override public void onSuccess(NetResult<PersonInfoBean> result) {
    super.onSuccess(result);
    // For example, code 0 passes its payload to loadUserInfoSuccess, while code 1 reaches
    // loadUserInfoError in the same way as a failed request.
    if (result != null && result.getCode() == 0) {
      if (presenter.matched()) {
        ((BasePersonalInfoView) presenter.view).loadUserInfoSuccess(result.getResult());
      }
    } else {
      if (presenter.matched()) {
        ((BasePersonalInfoView) presenter.view).loadUserInfoError();
      }
    }

  }
}
