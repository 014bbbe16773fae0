/*
 * Fills a UserView with a Metro item's avatar, nickname and description, marks ads with a ring
 * label, and opens the item's link on tap.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.ViewGroup;

import com.brarofen.eyepetizer.cards.widget.UserView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

public class CardUserHolder extends BaseCardHolder<Metro> {


  public static final String KEY = "card_user";

  public CardUserHolder(ViewGroup parent) {
    super(CommonUtils.inflateView(parent, 2131624302, parent));
  }


  @Override
  protected void onCreate() {
    super.onCreate();
    // The inflated root itself is the UserView, so this cast depends on the layout's root type.
    vUser = (UserView) itemView;
  }

  private UserView vUser;

  @Override
  protected void onBind(Metro data) {

    // Tracking failures are swallowed so the rest of the card still binds.
    try {
      showTracking(data.trackingData);
    } catch (Exception e) {
      e.getMessage();
    }

    Metro.MetroData md = data.metroData;

    vUser.setAvatar(md.avatar.url, md.avatar.shape);
    vUser.setTitle(md.nick);
    vUser.setDescription(md.description);

    // The label is cleared for non-ads because a reused view may still show the label of an
    // earlier ad item; ads get a ring label with the text 广告 (advertisement).
    if (md.isAd) {
      vUser.setLabel(createRingLabelView("广告", "", null));
    } else {
      vUser.setLabel(null);
    }

    // Captures this bind's md; each bind replaces the previous listener.
    vUser.setOnClickListener(v -> linkClick(md.link, md.trackingData));
  }
}
