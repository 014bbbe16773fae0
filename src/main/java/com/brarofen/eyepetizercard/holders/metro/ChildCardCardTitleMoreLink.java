/*
 * Shows a Metro item's text in a left-hand text view and follows the item's link on tap.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

public class ChildCardCardTitleMoreLink extends BaseCardHolder<Metro> {

  public static final String KEY = "child_card-card_title_more_link";
  TextView tvLeft;

  public ChildCardCardTitleMoreLink(ViewGroup parent) {
    super(CommonUtils.inflateView(parent, 2131624359, parent));
  }

  @Override
  protected void onCreate() {
    matchRoot();
    tvLeft = findView(2131429624);
    // The link comes from metroData, but the tracking data comes from the Metro item itself; taps
    // are ignored while metroData is null.
    itemView.setOnClickListener(v -> {
      if (data.metroData != null) {

        linkClick(data.metroData.link, data.trackingData);
      }
    });
  }

  @Override
  protected void onBind(Metro data) {
    Metro.MetroData md = data.metroData;
    tvLeft.setText(md.text);
  }
}
