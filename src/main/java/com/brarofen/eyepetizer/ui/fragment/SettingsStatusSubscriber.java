/*
 * Receives a StatusBean network result on behalf of a SettingsFragmentV2. Errors are ignored, and
 * success just hands the result to FastSubscriber's own handling.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizercard.personalinfo.bean.StatusBean;

class SettingsStatusSubscriber extends FastSubscriber<StatusBean> {
   final SettingsFragmentV2 fragment;

   SettingsStatusSubscriber(SettingsFragmentV2 fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onError(int code, String message) {
   }

   @Override
   public void onSuccess(NetResult<StatusBean> result) {
      super.onSuccess(result);
   }
}
