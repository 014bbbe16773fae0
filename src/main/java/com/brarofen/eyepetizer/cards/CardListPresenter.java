package com.brarofen.eyepetizer.cards;

import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.Page;

import java.util.List;
import java.util.Map;

/**
 * Loads the card page of a card list. The page comes from the card page api for the query of the
 * "url" argument, or from the url of the "api_request" argument. The last card of a page, when it
 * carries an api request, is the handle for the next page; "call_metro_list" cards are filled in
 * with their own request once the page is shown.
 */
public class CardListPresenter extends BasePresenter2<CardListView> {
  /**
   * Message that carries the cards fetched for one card: "data" holds them, "id" the card's id.
   */
  static final int MSG_INSERT_CARDS = 10102;
  private static final String CALL_METRO_LIST = "call_metro_list";
  private static final String CALL_CARD_LIST = "call_card_list";

  /**
   * Set to drop responses that arrive after the page stopped waiting for them.
   */
  public boolean canceled;
  public boolean loadingMore;
  public boolean refreshing;
  /**
   * The card whose metros are being fetched; its fetched items become cards of this card.
   */
  public Card page;
  private Card nextPageCard;

  /**
   * Called when a reload through the pull header has finished.
   */
  public interface RefreshCallback {
    void refreshSuccess();

    void refreshFailure();
  }

  public void loadPage(Bundle arguments, final RefreshCallback callback) {
    canceled = false;
    NetHelper helper = new NetHelper();
    String url = arguments == null ? null : arguments.getString("url");
    String apiRequest = arguments == null ? null : arguments.getString("api_request");
    if (!TextUtils.isEmpty(url)) {
      String query = url.contains("?") ? url.substring(url.indexOf("?")) : "";
      helper.setClient(ApiManager.getTfEyeClient());
      helper.setBaseUrl(ApiManager.TFEYE_BASE_URL);
      helper.setUrl("v1/card/page/get_page" + query);
    } else if (!TextUtils.isEmpty(apiRequest)) {
      helper.setUrl(apiRequest);
    } else {
      if (matched()) {
        view.notifyDataEmpty();
      }
      return;
    }
    helper.build();
    helper.request(new NetHelper.ResponseCallback(Page.class) {
      @Override
      public void onFailure() {
        super.onFailure();
        refreshing = false;
        if (callback != null) {
          callback.refreshFailure();
        }
        if (matched()) {
          view.notifyDataFinish();
        }
      }

      @Override
      public void onResponse(Object response) {
        super.onResponse(response);
        refreshing = false;
        if (canceled) {
          return;
        }
        showPage((Page) response, true);
        if (callback != null) {
          callback.refreshSuccess();
        }
      }
    });
  }

  /**
   * Loads the page after the shown ones through the held next-page card; without one the list has
   * ended.
   */
  public void loadMore(final RefreshCallback callback) {
    if (loadingMore) {
      return;
    }
    if (nextPageCard == null) {
      if (matched()) {
        view.notifyMoreFinish();
      }
      return;
    }
    loadingMore = true;
    CardApi api = nextPageCard.cardData.body.apiRequest;
    final boolean metroList = CALL_METRO_LIST.equalsIgnoreCase(nextPageCard.type);
    final Card requester = nextPageCard;
    NetHelper helper = new NetHelper();
    helper.setUrl(api.url);
    helper.setParams(api.params);
    helper.build();
    helper.request(new NetHelper.ResponseCallback(metroList ? Card.CardBody.class : Page.class) {
      @Override
      public void onFailure() {
        super.onFailure();
        loadingMore = false;
        if (callback != null) {
          callback.refreshFailure();
        }
        if (matched()) {
          view.notifyDataFinish();
        }
      }

      @Override
      public void onResponse(Object response) {
        super.onResponse(response);
        loadingMore = false;
        if (canceled) {
          return;
        }
        if (metroList) {
          nextPageCard = null;
          List<Card> cards = CardCreator.coverCallMetros(requester, ((Card.CardBody) response).itemList);
          if (matched()) {
            view.notifyDataChanged(cards, true, false);
            view.notifyDataFinish();
          }
        } else {
          showPage((Page) response, false);
        }
        if (callback != null) {
          callback.refreshSuccess();
        }
      }
    });
  }

  private void showPage(final Page page, final boolean first) {
    if (page == null || page.cardList == null || page.cardList.isEmpty()) {
      nextPageCard = null;
      if (matched()) {
        if (first) {
          view.notifyDataEmpty();
        } else {
          view.notifyMoreFinish();
        }
      }
      return;
    }
    if (matched() && first) {
      if (page.floatEntrance != null && !page.floatEntrance.isEmpty()) {
        view.notifyFloatRightBottom(page.floatEntrance.get(0));
      }
      view.notifyPageChanged(page);
    }
    final List<Card> list = page.cardList;
    Card last = list.get(list.size() - 1);
    nextPageCard = last.cardData != null && last.cardData.body != null && last.cardData.body.apiRequest != null
        && (CALL_CARD_LIST.equalsIgnoreCase(last.type) || CALL_METRO_LIST.equalsIgnoreCase(last.type))
        ? last : null;
    CardCreator.covertCardData(list, new RxBus.Callback() {
      @Override
      public void call(RxEvent event) {
        @SuppressWarnings("unchecked")
        List<Card> cards = (List<Card>) event.getData();
        if (matched()) {
          view.notifyDataChanged(cards, nextPageCard == null, first);
          view.notifyDataFinish();
        }
        for (Card card : list) {
          if (card != nextPageCard && CALL_METRO_LIST.equalsIgnoreCase(card.type)) {
            fetchMetros(card);
          }
        }
      }
    });
  }

  private void fetchMetros(Card card) {
    if (card.cardData == null || card.cardData.body == null || card.cardData.body.apiRequest == null
        || TextUtils.isEmpty(card.cardData.body.apiRequest.url)) {
      return;
    }
    this.page = card;
    NetHelper helper = new NetHelper();
    helper.setUrl(card.cardData.body.apiRequest.url);
    helper.setParams(card.cardData.body.apiRequest.params);
    helper.build();
    helper.request(new CardListResponseCallback(this, Card.CardBody.class, card));
  }

  @Override
  protected void handleMessage(int what, Object obj) {
    if (what != MSG_INSERT_CARDS || canceled || !matched()) {
      return;
    }
    @SuppressWarnings("unchecked")
    Map<String, Object> message = (Map<String, Object>) obj;
    @SuppressWarnings("unchecked")
    List<Card> cards = (List<Card>) message.get("data");
    view.notifyDataInsert(cards, (String) message.get("id"));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    canceled = true;
  }
}
