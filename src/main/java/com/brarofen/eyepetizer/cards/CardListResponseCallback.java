/*
 * Handles the network response for one card. The returned card body's item list is converted into
 * cards with the presenter's page by CardCreator.coverCallMetros. The result is then posted to the
 * presenter as message 10102, with the source card's cardId and a delay argument of 1000.
 */
package com.brarofen.eyepetizer.cards;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.model.Card;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CardListResponseCallback extends NetHelper.ResponseCallback {
    final CardListPresenter presenter;
    final Card card;

    CardListResponseCallback(CardListPresenter presenter, Class clazz, Card card) {
        super(clazz);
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
    public void onResponse(Object o) {
        Card.CardBody cardBody = (Card.CardBody) o;
        super.onResponse(cardBody);
        // Once the presenter is canceled, the response is dropped. The fragment's onRefresh clears
        // the flag again.
        if (!presenter.canceled) {
            List<Card> cards = CardCreator.coverCallMetros(presenter.page, cardBody.itemList);
            Map<String, Object> map = new HashMap<>();
            map.put("data", cards);
            map.put("id", card.cardId);
            presenter.postMessage(10102, map, 1000);
        }
    }
}
