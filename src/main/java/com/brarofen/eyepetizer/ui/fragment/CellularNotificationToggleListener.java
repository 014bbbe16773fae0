/*
 * Saves the cellular-notification switch state to app preferences each time the switch is toggled,
 * under the key ENABLE_CELLULAR_NOTIFICATION.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.ui.view.SettingToggleButton;
import com.brarofen.eyepetizer.util.AppPrefs;

class CellularNotificationToggleListener
  implements SettingToggleButton.OnCheckedChangeListener
{
  /**
   * The settings fragment argument is not kept, because the listener needs no fragment state.
   */
  CellularNotificationToggleListener(SettingsFragment paramSettingsFragment) {}
  
  @Override
  public void onCheckedChanged(SettingToggleButton paramSettingToggleButton, boolean paramBoolean)
  {
    AppPrefs.putBoolean("ENABLE_CELLULAR_NOTIFICATION", paramBoolean);
  }
}
