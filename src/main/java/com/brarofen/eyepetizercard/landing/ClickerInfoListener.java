/*
 * Click handler for the ad clicker widget. It turns auto-play back on in VideoLinkageController,
 * then asks the fragment to open the clicker link, but only when click info exists.
 */
package com.brarofen.eyepetizercard.landing;

import android.view.View;

import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.util.VideoLinkageController;

class ClickerInfoListener implements View.OnClickListener {
  final LandingVideoFragment fragment;

  ClickerInfoListener(LandingVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    ConfigsBean.ClickerInfo clickInfo = fragment.startPageAd.getBody().getClickInfo();
    VideoLinkageController.setAutoPlayEnabled(true);
    if (clickInfo != null){
      fragment.jumpToLink(clickInfo.link);
    }
  }
}
