/*
 * Saves the update-notification switch state to app preferences each time the switch is toggled,
 * under the key ENABLE_UPDATE_NOTIFICATION.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.ui.view.SettingToggleButton;
import com.brarofen.eyepetizer.util.AppPrefs;

class UpdateNotificationToggleListener
  implements SettingToggleButton.OnCheckedChangeListener
{
  /**
   * The settings fragment argument is not kept, because the listener needs no fragment state.
   */
  UpdateNotificationToggleListener(SettingsFragment paramSettingsFragment) {}
  
  @Override
  public void onCheckedChanged(SettingToggleButton paramSettingToggleButton, boolean paramBoolean)
  {
    AppPrefs.putBoolean("ENABLE_UPDATE_NOTIFICATION", paramBoolean);
  }
}
