/*
 * Network callback for the dynamic settings request that casts the response to DynamicBean, hands
 * it to the base callback, and then, when it is not null, applies it through the fragment's
 * applyDynamicSettings.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.manager.version.model.DynamicBean;

class SettingsDynamicSubscriber extends NetHelper.ResponseCallback {

  SettingsDynamicSubscriber(SettingsFragmentV2 fragment, Class clazz) {
    super(clazz);
    this.fragment = fragment;
  }

  final SettingsFragmentV2 fragment;

  @Override public void onResponse(Object object) {
    DynamicBean dynamicBean = (DynamicBean)object;
    super.onResponse(dynamicBean);
    if (dynamicBean != null) {
      fragment.applyDynamicSettings(dynamicBean);
    }
  }

}
