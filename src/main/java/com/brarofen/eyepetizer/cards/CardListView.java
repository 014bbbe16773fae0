package com.brarofen.eyepetizer.cards;

import com.brarofen.eyepetizercard.base.CardView;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.FloatEntrance;
import com.brarofen.eyepetizercard.model.Page;

import java.util.List;

/**
 * The card list page as its presenter sees it.
 */
public interface CardListView extends CardView {

  /**
   * forForce replaces the shown cards; otherwise the cards are appended. reachEnd marks the last
   * page.
   */
  void notifyDataChanged(List<Card> cards, boolean reachEnd, boolean forForce);

  /**
   * Loading the next page ended without new cards; the list has reached its end.
   */
  void notifyMoreFinish();

  /**
   * Cards fetched for the card with the given id take that card's place.
   */
  void notifyDataInsert(List<Card> cards, String cardId);

  void notifyDataEmpty();

  /**
   * A load has finished, successful or not.
   */
  void notifyDataFinish();

  void notifyFloatRightBottom(FloatEntrance floatEntrance);

  void notifyPageChanged(Page page);
}
