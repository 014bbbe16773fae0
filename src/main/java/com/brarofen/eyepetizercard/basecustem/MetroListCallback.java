/*
 * Receives the cards built from a metro item list and, if the presenter is still matched, passes
 * them to the view with the noMore and firstPage values MetroBodyCallback left.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizercard.model.Card;

import java.util.List;

class MetroListCallback implements RxBus.EventListener2 {
  final MetroBodyCallback owner;
  MetroListCallback(MetroBodyCallback owner) {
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
