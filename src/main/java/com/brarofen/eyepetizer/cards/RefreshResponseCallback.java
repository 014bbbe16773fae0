package com.brarofen.eyepetizer.cards;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.wrapper.MetroListWrapper;

import java.util.List;

/**
 * Answer to a metro refresh click: the new metros are laid out as a card run framed like the old
 * one (its head card on top, the clicked card's footer at the end) and take the place of the cards
 * from the group head to the clicked card.
 */
class RefreshResponseCallback extends NetHelper.ResponseCallback<MetroListWrapper> {
    final CardAdapter adapter;
    final Card groupHeadCard;
    final Card clickedCard;
    final int groupStartIndex;
    final int clickedPosition;

    RefreshResponseCallback(CardAdapter adapter, Class cls, Card groupHeadCard, Card clickedCard, int groupStartIndex,
            int clickedPosition) {
        super(cls);
        this.adapter = adapter;
        this.groupHeadCard = groupHeadCard;
        this.clickedCard = clickedCard;
        this.groupStartIndex = groupStartIndex;
        this.clickedPosition = clickedPosition;
    }

    @Override
    public void onResponse(MetroListWrapper rsp) {
        super.onResponse(rsp);
        // An empty answer leaves the old cards in place.
        if (rsp == null || rsp.itemList == null || rsp.itemList.isEmpty()) {
            return;
        }
        // Without a card before it in the group, the clicked card is the group head and the run
        // to replace is the clicked card alone.
        Card headCard = groupHeadCard != null ? groupHeadCard : clickedCard;
        int start = groupHeadCard != null ? groupStartIndex : clickedPosition;
        List<Card> cards = CardCreator.covertRefreshData(rsp.itemList, headCard, clickedCard);
        adapter.replaceRange(cards, start, clickedPosition);
    }
}
