/*
 * Handles one call_card_list next-page response for a CustomCardPresenter: it clears requesting,
 * updates noMore and lastItemId from the Page, and hands the card list to CardCreator, whose
 * converted result reaches the view through CardListCallback.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.text.TextUtils;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Page;

import java.util.List;

class CardPageCallback extends NetHelper.ResponseCallback {
  final CustomCardPresenter presenter;
  CardPageCallback(CustomCardPresenter presenter,Class t) {
    super(t);
    this.presenter=  presenter;
  }

  @Override
  public void onComplete() {
    super.onComplete();
  }

  @Override
  public void onFailure() {
    super.onFailure();
    // Cleared before anything else so loadNextPage can be called again after a failure.
    presenter.requesting = false;
    if(presenter.matched()) {
      presenter.noMore = true;
      presenter.firstPage = false;
      presenter.view.notifyDataChanged(null,true,false);
    }
  }

  @Override
  public void onResponse(Object response) {
    Page result = (Page) response;
    super.onResponse(result);
    presenter.requesting = false;
    if(null == result) {
      if(presenter.matched()) {
        presenter.noMore = true;
        presenter.lastItemId = "";
        presenter.view.notifyDataChanged(null, presenter.noMore, presenter.firstPage);
      }
      return;
    }
    List<Card> cards = result.cardList;
    presenter.noMore = false;
    presenter.lastItemId = result.lastItemId;
    // An empty list or a missing lastItemId means no further page can be requested, e.g. three
    // cards with an empty lastItemId still end paging.
    if (cards == null || cards.size() == 0 ||TextUtils.isEmpty(presenter.lastItemId)) {
      presenter.noMore = true;
    }
    CardCreator.covertCardData(cards, new CardListCallback(this));
  }
}
