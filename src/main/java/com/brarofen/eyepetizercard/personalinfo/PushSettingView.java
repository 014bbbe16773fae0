/*
 * Callbacks from PushSettingPresenter to the settings screen, with the results of loading the
 * switch list and of changing one switch.
 */
package com.brarofen.eyepetizercard.personalinfo;

import com.brarofen.eyepetizercard.personalinfo.bean.PushSettingBean;

public interface PushSettingView {

  void loadPushSwitchError();

  void loadPushSwitchSuccess(PushSettingBean pushSettingBean);

  void setSwitchError(PushSettingActivity.SwitchAdapter.SwitchViewHolder holder, PushSettingBean.Switch switchBean);

  void setSwitchSuccess(PushSettingBean.Switch switchBean, boolean state);
}
