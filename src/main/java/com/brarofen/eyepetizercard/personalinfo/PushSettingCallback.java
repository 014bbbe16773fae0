package com.brarofen.eyepetizercard.personalinfo;

/**
 * Declares no methods of its own and only keeps the owning PushSettingActivity.
 */
class PushSettingCallback implements PushSettingActivity.SwitchAdapter.SwitchListener {
  final PushSettingActivity activity;
  PushSettingCallback(PushSettingActivity activity) {
    this.activity = activity;
  }
}
