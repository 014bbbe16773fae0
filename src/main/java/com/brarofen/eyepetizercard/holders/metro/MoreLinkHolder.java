/*
 * Shows a fixed more-link row and opens the bound Metro item's link on tap; onBind sets nothing
 * because the row has no content that depends on the item.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.ViewGroup;

import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

public class MoreLinkHolder extends BaseCardHolder<Metro> {

  public static final String KEY = "more_link";

  public MoreLinkHolder(ViewGroup parent) {
    super(CommonUtils.inflateView(parent, 2131624322, parent));
  }


  @Override
  protected void onCreate() {
    super.onCreate();
    // The listener reads data at click time, so it always follows the latest bound item.
    itemView.setOnClickListener(v -> {
      if (data != null) {
        linkClick(data.metroData.link, data.metroData.trackingData);
      }
    });
  }

  @Override
  protected void onBind(Metro data) {

  }
}
