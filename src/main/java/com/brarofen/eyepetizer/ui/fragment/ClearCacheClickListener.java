/*
 * Asks for confirmation before clearing the image cache from settings. Confirming shows the
 * clear-cache dialog, clears the cache and shows a toast. The click is logged with the button's
 * text as soon as the confirm dialog opens, whether or not the user confirms.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ImageCacheManager;
import com.brarofen.eyepetizer.util.UiUtils;

class ClearCacheClickListener implements View.OnClickListener {
  final SettingsFragment fragment;

  ClearCacheClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    UiUtils.showConfirmDialog(v.getContext(), v.getResources().getString(R.string.dlg_confirm_clean_cache),
        v.getResources().getString(R.string.dlg_confirm_clean_cache_desc), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            CommonUtils.showClearCacheDialog(v.getContext());
            ImageCacheManager.getInstance().clearCache();
            CommonUtils.showToastRes(R.string.msg_cleaned);
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View v) {

          }
        });
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CLEAR,
        fragment.cleanCache.getText().toString(), null);
  }
}
