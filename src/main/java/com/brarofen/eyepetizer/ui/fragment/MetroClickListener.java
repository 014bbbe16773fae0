package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.model.Metro;

/**
 * Opens a metro item's deep link with the adapter's context, then reports the click.
 */
class MetroClickListener implements View.OnClickListener {
  final CardMetroFragment.MetroAdapter holder;
  final Metro metro;

  MetroClickListener(CardMetroFragment.MetroAdapter holder,
      Metro item) {
    this.holder = holder;
    this.metro = item;
  }

  @Override
  public void onClick(View view) {
    // With no context on the adapter, nothing happens, including tracking.
    if (holder.context != null) {
      DeepLinkHandler.openLink(holder.context, metro.link);
      // Tracking runs after navigation. An exception, such as one from missing trackingData, is
      // printed and ignored.
      try {
        TrackingManager.getInstance().trackClick(holder.context, metro.trackingData.click);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
