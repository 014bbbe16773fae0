package com.brarofen.eyepetizer.cards.pages.brand;

import com.brarofen.eyepetizer.cards.base.CardPresenter;

/**
 * Presenter of the brand page. BrandView declares nothing beyond the card page view and the
 * layout holds no list, so there is nothing to load when the page starts.
 */
class BrandPresenter extends CardPresenter<BrandView> {

  @Override
  public void start() {
  }
}
