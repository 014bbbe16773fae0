/*
 * Click handler on the settings screen. In teens mode it launches the password screen in verify
 * mode through the fragment's result launcher. Otherwise it logs the account out and finishes the
 * activity.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.ui.activity.teens.TeensPasswordSetActivity;
import com.brarofen.eyepetizer.util.ThreadHelper;

class SettingsClickListener implements View.OnClickListener {

  SettingsClickListener(SettingsFragmentV2 fragment) {
    this.fragment = fragment;
  }

  final SettingsFragmentV2 fragment;

  @Override public void onClick(View v) {
    if (TeensModeUtils.teensModeEnabled) {
      TeensPasswordSetActivity.launch(
          fragment.teenModeLauncher,
          fragment.getActivity(),
          "MODE_VERIFY");
    } else {
      AccountManager2 .getInstance().logout();
      // The finish is posted to the main thread 200 ms after logout is called, rather than running
      // at once.
      ThreadHelper.postToMainDelayed(
          () -> fragment.requireActivity ().finish(), 200L);
    }
  }

}
