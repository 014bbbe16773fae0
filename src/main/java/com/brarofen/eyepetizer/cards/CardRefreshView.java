package com.brarofen.eyepetizer.cards;

import com.brarofen.eyepetizercard.model.Metro;

/**
 * Owner of a card list that can replace one card when a metro inside it asks for fresh content,
 * such as a "change a batch" button.
 */
public interface CardRefreshView {
  void onRefresh(int clickedPosition, Metro clickedMetro);
}
