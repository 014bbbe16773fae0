/*
 * Continues the WeChat login once common config has loaded. It reads the union-login label from
 * the cached config, falls back to eyepetizer_new when the label is empty, and has its owner
 * ThirdPartyLogin send the auth request.
 */
package com.brarofen.eyepetizer.account;

import android.text.TextUtils;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;

class WechatConfigCallback extends NetHelper.ResponseCallback {
  final ThirdPartyLogin owner;

  WechatConfigCallback(ThirdPartyLogin owner, Class<CommonInitBean> cls) {
    super(cls);
    this.owner = owner;
  }

  @Override public void onFailure() {
    super.onFailure();
  }

  @Override public void onResponse(Object object) {
    // The superclass handles the response before the cached config is read below.
    super.onResponse((CommonInitBean) object);

    String wechatUnionLoginLabel = ConfigsManager.getInstance().getCachedCommonInit().controlListX.login.wechatUnionLoginLabel;
    // Same fallback label as in loginWithWechat, so both steps use one label when the config lacks
    // it.
    if (TextUtils.isEmpty(wechatUnionLoginLabel))
      wechatUnionLoginLabel = "eyepetizer_new";

    owner.sendWechatAuth(wechatUnionLoginLabel);
  }
}
