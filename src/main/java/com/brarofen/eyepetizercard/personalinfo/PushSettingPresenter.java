/*
 * Starts the push-setting network calls and routes their results through LoadSwitchCallback and
 * SwitchUpdateCallback to a weakly held PushSettingView.
 */
package com.brarofen.eyepetizercard.personalinfo;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizercard.personalinfo.bean.PushSettingBean;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushSettingPresenter {

  /**
   * Weak, so pending requests do not keep a closed activity alive; the callbacks check it for
   * null.
   */
  WeakReference<PushSettingView> viewRef;

  public PushSettingPresenter(PushSettingView pushSettingView) {
    viewRef = new WeakReference<>(pushSettingView);
  }

  void loadPushSwitch() {
    // The request runs on an io thread and its result arrives on the main thread, where the
    // callback may touch views.
    ApiManager.getPersonInfoApi().getSwitchStatus()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new LoadSwitchCallback(this));
  }

  void switchClick(PushSettingActivity.SwitchAdapter.SwitchViewHolder holder,
      PushSettingBean.Switch switchItem, boolean status) {
    // The server expects the new switch state as "1" (on) or "0" (off).
    String statusValue = status ? "1" : "0";
    ApiManager.getPersonInfoApi().switchClick(switchItem.type, statusValue)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new SwitchUpdateCallback(this, switchItem, statusValue, holder));
  }
}
