/*
 * Rebuilds a tab's cards from the page data held by the view. It converts the cards and removes
 * the one picked by StringUtil.itemAt(cards, -1) when its metro type is "nav", handing that card
 * to notifyTabChanged. The rest, with tracking data merged, become the top cards. Nothing happens
 * when the view has no page data.
 */
package com.brarofen.eyepetizercard.basecustem;

import shared.common.helper.util.StringUtil;

import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Page;

import java.util.List;

public class BehaviorTabPresenter extends BasePresenter2<BehaviorTabView> {

  public void refreshTabCards() {
    Page pageData = view.getPageData();
    if (pageData == null) return;

    List<Card> cards = CardCreator.covertCardData(pageData.cardList);
    Card replaceNavCard = StringUtil.itemAt(cards, -1);

    Card card = null;
    // If the picked card lacks metro data, the exception is swallowed and card stays null, so
    // notifyTabChanged receives null.
    try {
      if ("nav".equalsIgnoreCase(replaceNavCard.cardData.body.metro.type))
        card = cards.remove(cards.size() - 1);
    } catch (Exception e) {

    }

    view.notifyIconChanged(pageData.pageInfo);

    try {
      cards = CardCreator.mergerTrackingData(pageData.pageInfo.trackingData, cards);
    } catch (Exception e) {
      e.printStackTrace();
    }
    view.notifyTopCardChanged(cards);
    view.notifyTabChanged(card);
  }
}
