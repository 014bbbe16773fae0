/*
 * Reuses the small title card's binding and click handling, with a different layout inflated for
 * the title-with-ad card key.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.ViewGroup;

import com.brarofen.eyepetizer.util.CommonUtils;

public class CardTitleWithAd extends CardSmallTitleHolder {

  public static final String KEY = "card_title_with_ad";

  public CardTitleWithAd(ViewGroup parent) {
    super(CommonUtils.inflateView(parent, 2131624301, parent));
  }
}
