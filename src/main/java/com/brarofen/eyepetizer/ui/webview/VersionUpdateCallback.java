/*
 * On a successful DynamicBean response, runs the base handling and then posts MessageEvent 13 on
 * the default EventBus for its subscribers; failures keep the base behaviour.
 */
package com.brarofen.eyepetizer.ui.webview;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.manager.version.model.DynamicBean;

import org.greenrobot.eventbus.EventBus;

class VersionUpdateCallback extends NetHelper.ResponseCallback<DynamicBean> {
  VersionUpdateCallback(JSHost host, Class<?> type) {
    super(type);
  }

  @Override
  public void onResponse(DynamicBean data) {
    super.onResponse(data);
    EventBus.getDefault().post(new MessageEvent(13));
  }
}
