package com.brarofen.eyepetizercard.personalinfo;

/**
 * Declares no methods of its own and only keeps the owning PushSettingActivity. It leaves onChange
 * unimplemented, so it is abstract; the activity uses its own listener.
 */
abstract class PushSettingCallback implements PushSettingActivity.SwitchAdapter.SwitchListener {
  final PushSettingActivity activity;
  PushSettingCallback(PushSettingActivity activity) {
    this.activity = activity;
  }
}
