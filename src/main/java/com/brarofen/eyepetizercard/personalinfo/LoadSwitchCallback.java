/*
 * Receives the result of the push-switch list request started by
 * PushSettingPresenter.loadPushSwitch and passes it to the presenter's view, as long as that view
 * has not been collected.
 */
package com.brarofen.eyepetizercard.personalinfo;

import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizercard.personalinfo.bean.PushSettingBean;

class LoadSwitchCallback extends FastSubscriber<PushSettingBean> {

final PushSettingPresenter presenter;

LoadSwitchCallback(PushSettingPresenter presenter) {
    this.presenter = presenter;
}

@Override
public void onError(int code, String message) {
    super.onError(code, message);
    // The view is weakly held, so each delivery first checks that it still exists.
    if (presenter.viewRef.get() != null) {
        presenter.viewRef.get().loadPushSwitchError();
    }
}

@Override
public void onSuccess(NetResult<PushSettingBean> result) {
    super.onSuccess(result);
    // A response with a nonzero code is dropped, and neither view callback runs.
    if (presenter.viewRef.get() != null && result != null && result.getCode() == 0) {
        presenter.viewRef.get().loadPushSwitchSuccess(result.getResult());
    }
}
}
