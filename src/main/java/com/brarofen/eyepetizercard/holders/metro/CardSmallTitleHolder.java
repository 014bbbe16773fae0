/*
 * Shows a one-line title from a Metro item and opens the item's link when the row is tapped. The
 * view is inflated from a fixed layout or passed in by a subclass, found once in onCreate, and
 * filled in onBind.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

public class CardSmallTitleHolder extends BaseCardHolder<Metro> {

  public static final String KEY = "card_small_title";

  /**
   * Takes an already inflated view so a subclass can supply another layout that has the same title
   * view.
   */
  public CardSmallTitleHolder(View itemView) {
    super(itemView);
  }

  public CardSmallTitleHolder(ViewGroup parent) {
    super(CommonUtils.inflateView(parent, 2131624300, parent));
  }

  private TextView tv_title;

  @Override
  protected void onCreate() {
    super.onCreate();
    tv_title = findView(R.id.tv_title);
    // Reads data at click time, so a tap follows whatever item is bound now; nothing happens
    // before the first bind.
    itemView.setOnClickListener(v -> {
      if (data != null) {
        linkClick(data.metroData.link, data.metroData.trackingData);
      }
    });
  }

  @Override
  protected void onBind(Metro data) {
    // Any failure while reading the title, such as a null metroData, is printed and leaves the old
    // text in place.
    try {
      tv_title.setText(data.metroData.text);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
