package com.brarofen.eyepetizer.cards.pages.brand;

import com.brarofen.eyepetizer.cards.base.CardMVPView;

/**
 * MVP -> MV View
 */

public interface BrandView extends CardMVPView {

}
