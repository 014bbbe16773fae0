/*
 * Handles the response for one call_metro_list card requested by coverCallMetros: it converts the
 * returned Page's cards synchronously with CardCreator and, if the presenter is still matched,
 * asks the view to insert them keyed by the source card's cardUniqueId. Failure does nothing
 * beyond the base handling, and no presenter flags are touched.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Page;

import java.util.List;

class InsertCardsCallback extends NetHelper.ResponseCallback {
  final CustomCardPresenter presenter;
  final Card card;
  InsertCardsCallback(CustomCardPresenter presenter,Class t, Card card) {
    super(t);
    this.presenter = presenter;
    this.card = card;
  }

  @Override
  public void onComplete() {
    super.onComplete();
  }

  @Override
  public void onFailure() {
    super.onFailure();
  }

  @Override
  public void onResponse(Object response) {
    Page result = (Page) response;
    super.onResponse(result);
    List<Card> metroCards = CardCreator.covertCardData(result.cardList);
    if(presenter.matched()) {
      presenter.view.notifyDataInsert(metroCards, card.cardUniqueId);
    }
  }
}
