package com.brarofen.eyepetizer.cards.pages.brand;

import com.brarofen.eyepetizer.cards.base.f;

/**
 * Presenter of the brand page. BrandView declares no calls of its own and activity_brand holds
 * no list, so starting the page loads nothing: the page is the bare brand layout.
 */
class a_2 extends f<BrandView> {

  @Override
  public void start() {
    // Nothing to load: the brand page shows no cards of its own.
  }
}
