/*
 * Handles the response to one switch update and tells the view whether to keep the new state or
 * reset the switch. It holds the status string that was sent, so it can report the state it asked
 * for.
 */
package com.brarofen.eyepetizercard.personalinfo;

import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizercard.personalinfo.bean.PushSettingBean;
import com.brarofen.eyepetizercard.personalinfo.bean.StatusBean;

class SwitchUpdateCallback extends FastSubscriber<StatusBean> {
final PushSettingPresenter presenter;
final PushSettingBean.Switch bean;
final PushSettingActivity.SwitchAdapter.SwitchViewHolder holder;
final String status;

SwitchUpdateCallback(PushSettingPresenter presenter, PushSettingBean.Switch bean,
    String status, PushSettingActivity.SwitchAdapter.SwitchViewHolder holder) {
    this.presenter = presenter;
    this.bean = bean;
    this.status = status;
    this.holder = holder;
}

@Override
public void onError(int code, String message) {
    super.onError(code, message);
    if (presenter.viewRef.get() != null) {
        presenter.viewRef.get().setSwitchError(holder, bean);
    }
}

@Override
public void onSuccess(NetResult<StatusBean> result) {
    super.onSuccess(result);
    // Success needs code 0 and a result whose status is true; anything else, including a null
    // result, resets the switch. The sent string maps back to a boolean, so "1" gives true and "0"
    // gives false.
    if (presenter.viewRef.get() != null && result != null
        && result.getCode() == 0 && result.getResult() != null
        && result.getResult().status) {
        presenter.viewRef.get().setSwitchSuccess(bean, "1".equals(status));
    } else if (presenter.viewRef.get() != null) {
        presenter.viewRef.get().setSwitchError(holder, bean);
    }
}
}
