/*
 * Reacts to the configs response by choosing at most one modal ad to show. The dynamic modal ad
 * comes first: when ManagerUtils says it should show, its dialog is shown on the main thread and
 * an RxBus event is posted. The interactive modal ad is considered only if the dynamic one was not
 * shown. It appears only when its dialog video is already cached.
 */
package com.brarofen.eyepetizercard.main;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.mvp.model.DialogInteractiveModalAd;
import com.brarofen.eyepetizer.mvp.model.DynamicModelAd;
import com.brarofen.eyepetizer.util.ThreadHelper;

class ConfigsResponseCallback extends NetHelper.ResponseCallback<ConfigsBean> {

  final MainFragment mainFragment;

  ConfigsResponseCallback(MainFragment mainFragment,
      Class<ConfigsBean> configsBeanClass) {
    super(configsBeanClass);
    this.mainFragment = mainFragment;
  }

  @Override
  public void onResponse(ConfigsBean response) {
    super.onResponse(response);
    // The response must be non-null, because both ads are read from it before any check.
    final DynamicModelAd dynamicModalAd = response.getDynamicModalAd();
    final DialogInteractiveModalAd interactiveModalAd = response.getDialogInteractive();
    boolean isAdShow = false;

    if (dynamicModalAd != null && ManagerUtils.shouldShowModal(dynamicModalAd)) {
      isAdShow = true;
      // The dialog is posted to the main thread through ThreadHelper, while the RxBus event is
      // posted right away from the calling thread.
      ThreadHelper.runOnMainThread(() -> dynamicModalAd.showDialog());
      RxBus.getInstance().post(new RxEvent(154));
    }
    // isAdShow keeps the two ads apart: once the dynamic ad is shown, the interactive ad is not
    // even checked.
    if (!isAdShow && ManagerUtils.shouldShowModal(interactiveModalAd)) {
      ThreadHelper.runOnMainThread(() -> {
        // The cached path is looked up on the main thread when the ad is about to show. With no
        // cached video the interactive ad is skipped without any fallback.
        String videoPath = AdCacheHelper.getDialogVideoCachedPath();
        if (videoPath != null) {
          MainFragment.showInteractiveAd(mainFragment, interactiveModalAd, videoPath);
        }
      });
    }
  }
}
