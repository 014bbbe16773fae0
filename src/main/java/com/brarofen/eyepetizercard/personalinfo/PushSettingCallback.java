package com.brarofen.eyepetizercard.personalinfo;

/**
 * Declares no methods of its own and only keeps the owning PushSettingActivity; abstract, since
 * onChange is left to a subclass (the page itself uses an anonymous listener).
 */
abstract class PushSettingCallback implements PushSettingActivity.SwitchAdapter.SwitchListener {
  final PushSettingActivity activity;
  PushSettingCallback(PushSettingActivity activity) {
    this.activity = activity;
  }
}
