/*
 * Receives the cards converted from a call_card_list page and, if the presenter is still matched,
 * passes them to its view with the noMore and firstPage flags that CardPageCallback left.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizercard.model.Card;

import java.util.List;

class CardListCallback implements RxBus.EventListener2 {
  final CardPageCallback owner;
  CardListCallback(CardPageCallback owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void call(RxEvent event) {
    final List<Card> cards = (List) event.getData();
    if(owner.presenter.matched()) {
      owner.presenter.view.notifyDataChanged(cards, owner.presenter.noMore, owner.presenter.firstPage);
    }
  }
}
