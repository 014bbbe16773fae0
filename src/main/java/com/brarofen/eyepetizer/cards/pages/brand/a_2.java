package com.brarofen.eyepetizer.cards.pages.brand;

import com.brarofen.eyepetizer.cards.base.f;

/**
 * Presenter of the brand page. BrandView declares nothing beyond the card page view and the
 * layout holds no list, so there is nothing to load when the page starts.
 */
class a_2 extends f<BrandView> {

  @Override
  public void start() {
  }
}
