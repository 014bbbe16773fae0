package com.brarofen.eyepetizer.cards.base;

import android.content.Context;

/**
 * A card page as its presenter sees it.
 */
public interface CardMVPView {
  /**
   * The page's context; null once the page is gone.
   */
  Context context();
}
