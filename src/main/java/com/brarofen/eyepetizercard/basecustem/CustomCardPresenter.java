/*
 * Loads a card page for a CustomCardView and then pages through extra content. loadData takes the
 * page from the "data" or "api" arguments, from CardCacheManager, or from the get_page endpoint,
 * and each successful path ends in showPage. showPage converts the cards and notifies the view; if
 * the last card carries an apiRequest it stores it as card and cardType and calls loadNextPage,
 * and other call_metro_list cards get their items fetched and inserted through coverCallMetros.
 * The loading, requesting, noMore, firstPage and lastItemId fields are shared with the package's
 * callback classes, which update them as responses arrive.
 */
package com.brarofen.eyepetizercard.basecustem;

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
import com.brarofen.eyepetizercard.widget.cardcache.CardCacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 1. 延迟初始化，接收外部数据 （如自定义根据数据初始化，）
 * 2. 刷新功能。
 */
public class CustomCardPresenter extends BasePresenter2<CustomCardView> {
  /**
   * Passed to the view with each data change; showPage and the failing next-page callbacks clear
   * it, and reset() sets it back to true.
   */
  protected boolean firstPage = true;
  protected boolean noMore = false;
  /**
   * Guards loadData against re-entry; cleared when showPage finishes, when the initial request
   * fails, or by ApiPageCallback on failure.
   */
  boolean loading = false;
  /**
   * Guards loadNextPage; cleared by the next-page callbacks and by loadNextPage itself when no
   * apiRequest is available.
   */
  boolean requesting = false;
  String requestUrl = "";
  /**
   * The last apiRequest taken from card; kept between calls, so loadNextPage reuses it when card
   * has none.
   */
  CardApi apiRequest;
  /**
   * Paging cursor from the last next-page response, sent as last_item_id; an empty or null value
   * means none is sent.
   */
  String lastItemId;
  Card card;
  String cardType;
  Bundle arguments;

  final void showPage(Page page) {
    //显示弹窗
    if(page!= null && matched()){
      view.showInStationDialog(page.modalList);
    }
    // With no cards there is nothing to convert, so the flags are settled here and loading is
    // released directly.
    if(page==null || page.cardList==null || page.cardList.isEmpty()){
      if(matched()){
        this.view.notifyDataChanged(null,noMore,firstPage);
      }
      firstPage = false;
      loading = false;
      return;
    }
    final List<Card> list = page.cardList;
    Card tempCard = null;
    List<Card> tempCards = null;
    try {
      // The last card is the possible fetch-more card, so the loop collects call_metro_list cards
      // other than it; if anything here throws, the values reached so far are kept and
      // null-checked below.
      tempCard = list.get(list.size() - 1);
      tempCards = new ArrayList<>();
      for (Card card:list) {
        if (card!=tempCard){
          if("call_metro_list".equalsIgnoreCase(card.type)) {
            tempCards.add(card);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      //忽略这里的处理结果.
    }
    // Page-level extras (the first float entrance and the page change) are sent only for the first
    // page.
    if(matched()  && firstPage){
      //通知悬浮根据情况
      if(page.floatEntrance!=null&&!page.floatEntrance.isEmpty()){
        view.notifyFloatRightBottom(page.floatEntrance.get(0));
      }
      view.notifyPageChanged(page);
    }
    // Final copies let the anonymous listener below use these values.
    final Card lastCardCopy = tempCard;
    final List<Card> metroListCopy = tempCards;
    CardCreator.covertCardData(list, new RxBus.EventListener2() {
      @Override
      public void call(RxEvent event) {
        // noMore stays true unless the last card has an apiRequest; e.g. a last card of type
        // call_card_list with cardData.body.apiRequest set makes noMore false and triggers
        // loadNextPage with cardType call_card_list.
        noMore = true;
        Card fetchMoreCard = lastCardCopy;
        if(fetchMoreCard!=null && fetchMoreCard.cardData!=null && fetchMoreCard.cardData.body!=null && fetchMoreCard.cardData.body.apiRequest!=null){
          noMore = false;
        }else{
          fetchMoreCard = null;
        }
        final List<Card> cards = (List) event.getData();
        if(matched()) {
          view.notifyDataChanged(cards, noMore, firstPage);
        }
        // Cleared after notifying, so the view sees firstPage true only for the first batch.
        firstPage = false;
        if(fetchMoreCard!=null){
          cardType = fetchMoreCard.type;
          card = fetchMoreCard;
          loadNextPage();
        }
        if(null != metroListCopy && !metroListCopy.isEmpty()){
          coverCallMetros(metroListCopy);
        }
        // Released only after the converted cards are delivered, so loadData stays blocked until
        // then.
        loading = false;
      }
    });
  }

  /**
   * For each call_metro_list card with a non-empty apiRequest url, splits off the query, merges
   * its pairs with apiRequest.params (params win on equal keys) and requests the base url; e.g.
   * "a/b?x=1&y=2" with params {y:3} requests "a/b" with {x:1, y:3}, and InsertCardsCallback
   * inserts the result for that card.
   */
  private void coverCallMetros(final List<Card> cards) {
    if(null == cards) {
      return;
    }
    for (int i = 0; i < cards.size(); i++) {
      final Card card = cards.get(i);
      if ("call_metro_list".equals(card.type) && card.cardData != null && card.cardData.body != null && card.cardData.body.apiRequest != null && !TextUtils.isEmpty(card.cardData.body.apiRequest.url)) {
        final HashMap<String, String> params = new HashMap<>();
        String url = card.cardData.body.apiRequest.url;
        HashMap<String, String> urlParams = null;
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
          // A limit of 2 keeps any later '?' inside the query; pairs without '=' are dropped, and
          // split("=", 2) keeps further '=' in the value, e.g. "k=a=b" gives k to "a=b".
          String[] arr = url.split("\\?", 2);
          url = arr[0];
          urlParams = new HashMap<>();
          String urlParamStr = arr[1];
          if (urlParamStr.contains("&")) {
            String[] paramArr = urlParamStr.split("&");
            for (String param : paramArr) {
              if (param.contains("=")) {
                String[] keyValue = param.split("=", 2);
                urlParams.put(keyValue[0], keyValue[1]);
              }
            }
          } else {
            if (urlParamStr.contains("=")) {
              String[] keyValue = urlParamStr.split("=", 2);
              urlParams.put(keyValue[0], keyValue[1]);
            }
          }
        }
        if (urlParams != null) {
          Set<HashMap.Entry<String, String>> ps = urlParams.entrySet();
          for (HashMap.Entry<String, String> kv : ps) {
            params.put(kv.getKey(), kv.getValue());
          }
        }
        final CardApi cardApi = card.cardData.body.apiRequest;
        if (cardApi.params != null) {
          Set<HashMap.Entry<String, String>> ps = cardApi.params.entrySet();
          for (HashMap.Entry<String, String> kv : ps) {
            params.put(kv.getKey(), kv.getValue());
          }
        }
        NetHelper netHelper = new NetHelper();
        netHelper.setUrl(url);
        netHelper.setParams(params);
        netHelper.build();
        netHelper.request(new InsertCardsCallback(this, Page.class, card));
      }
    }
  }


  public void loadData() {
    if (loading) {
      return;
    }
    loading = true;
    // Arguments are fetched from the view once and then cached.
    if(arguments==null){
      arguments = view.getArguments();
    }
    Serializable data = arguments.getSerializable("data");
    // Removing "data" after reading means a later loadData no longer shows this page and falls
    // through to the other sources.
    arguments.remove("data");
    if(data instanceof Page){
      showPage((Page) data);
      return;
    }
    Serializable requesssss = arguments.getSerializable("api");
    if(requesssss instanceof CardApi){
      CardApi api = (CardApi) requesssss;
      NetHelper netHelper = new NetHelper();
      netHelper.setUrl(api.url);
      netHelper.setParams(api.params);
      netHelper.build();
      netHelper.request(new ApiPageCallback(this,Page.class));
      return;
    }

    // query keeps the '?' and what follows from the "url" argument, e.g. "x?id=5" gives "?id=5"; a
    // missing url or one with no '?' throws and leaves query empty.
    String query = "";
    try {
      String url = arguments.getString("url");
      query = url.substring(url.indexOf("?"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    final NetHelper helper;
    // A cached page for the same query is shown without a network request.
    final Page Xpage = CardCacheManager.INSTANCE.takeCardData(query);
    //然后从网络或者本地恢复数据
    if (Xpage != null) {
      showPage(Xpage);
      return;
    }
    helper = new NetHelper();
    helper.setClient(ApiManager.getTfEyeClient());
    helper.setBaseUrl(ApiManager.TFEYE_BASE_URL);
    // The query is appended to the get_page path, so an empty query requests the bare path.
    helper.setUrl("v1/card/page/get_page" + query);
    helper.build();
    helper.request(new NetHelper.ResponseCallback(Page.class) {
      @Override
      public void onFailure() {
        super.onFailure();
        loading = false;
      }

      @Override
      public void onResponse(Object response) {
        Page page = (Page)response;
        super.onResponse(page);
        showPage(page);
      }
    });
  }

  //适用于附加轮播卡片和call card卡片
  public void loadNextPage() {
    // Only one next-page request runs at a time; MetroBodyCallback or CardPageCallback clears
    // requesting, or the branches below do when no apiRequest exists.
    if (requesting) {
      return;
    }
    requesting = true;
    // call_metro_list fetches a CardBody of metro items handled by MetroBodyCallback;
    // call_card_list below fetches a whole Page handled by CardPageCallback.
    if("call_metro_list".equals(cardType)) {
      if(card!=null && card.cardData!=null && card.cardData.body!=null && card.cardData.body.apiRequest!=null){
        // If card has no apiRequest, the one kept from an earlier call is used.
        apiRequest = card.cardData.body.apiRequest;
      }
      HashMap<String, String> urlParams = null;
      final HashMap<String, String> params = new HashMap<>();
      if (apiRequest != null) {
        requestUrl = apiRequest.url;
        if(!TextUtils.isEmpty(requestUrl) && requestUrl.contains("?")) {
          String[] arr = requestUrl.split("\\?", 2);
          requestUrl = arr[0];
          urlParams = new HashMap<>();
          String urlParamStr = arr[1];
          if(urlParamStr.contains("&")) {
            String[] paramArr = urlParamStr.split("&");
            for(String param: paramArr) {
              if(param.contains("=")) {
                String[] keyValue = param.split("=", 2);
                urlParams.put(keyValue[0],keyValue[1]);
              }
            }
          }
          else {
            if(urlParamStr.contains("=")) {
              String[] keyValue = urlParamStr.split("=", 2);
              urlParams.put(keyValue[0],keyValue[1]);
            }
          }
        }
        if(urlParams != null) {
          Set<HashMap.Entry<String,String>> ps= urlParams.entrySet();
          for(HashMap.Entry<String,String> kv:ps) {
            params.put(kv.getKey(),kv.getValue());
          }
        }
        if (apiRequest.params != null) {
          Set<HashMap.Entry<String, String>> ps = apiRequest.params.entrySet();
          for (HashMap.Entry<String, String> kv : ps){
            params.put(kv.getKey(), kv.getValue());
          }
        }
        // The previous response's cursor overrides any last_item_id coming from the url or params.
        if (!TextUtils.isEmpty(lastItemId)) {
          params.put("last_item_id", lastItemId);
        }
        NetHelper netHelper = new NetHelper();
        netHelper.setUrl(requestUrl);
        netHelper.setParams(params);
        netHelper.build();
        netHelper.request(new MetroBodyCallback(this,Card.CardBody.class));
      } else {
        // With no apiRequest at all paging ends: noMore is set and the view is told nothing more
        // will come.
        requesting = false;
        noMore = true;
        if(matched()) {
          CustomCardPresenter.this.view.notifyDataChanged(null, true, firstPage);
        }
      }
    }
    else if("call_card_list".equals(cardType)) {
      HashMap<String, String> urlParams = null;
      if(card!=null && card.cardData!=null && card.cardData.body!=null && card.cardData.body.apiRequest!=null){
      apiRequest = card.cardData.body.apiRequest;
      }
      final HashMap<String, String> params = new HashMap<>();
      if (apiRequest != null) {
        requestUrl = apiRequest.url;
        if(!TextUtils.isEmpty(requestUrl) && requestUrl.contains("?")) {
          String[] arr = requestUrl.split("\\?", 2);
          requestUrl = arr[0];
          urlParams = new HashMap<>();
          String urlParamStr = arr[1];
          if(urlParamStr.contains("&")) {
            String[] paramArr = urlParamStr.split("&");
            for(String param: paramArr) {
              if(param.contains("=")) {
                String[] keyValue = param.split("=", 2);
                urlParams.put(keyValue[0],keyValue[1]);
              }
            }
          }
          else {
            if(urlParamStr.contains("=")) {
              String[] keyValue = urlParamStr.split("=", 2);
              urlParams.put(keyValue[0],keyValue[1]);
            }
          }
        }
        if(urlParams != null) {
          Set<HashMap.Entry<String,String>> ps= urlParams.entrySet();
          for(HashMap.Entry<String,String> kv:ps) {
            params.put(kv.getKey(),kv.getValue());
          }
        }
        if (apiRequest.params != null) {
          Set<HashMap.Entry<String, String>> ps = apiRequest.params.entrySet();
          for (HashMap.Entry<String, String> kv : ps){
            params.put(kv.getKey(), kv.getValue());
          }
        }
        if (!TextUtils.isEmpty(lastItemId)) {
          params.put("last_item_id", lastItemId);
        }
        NetHelper netHelper = new NetHelper();
        netHelper.setUrl(requestUrl);
        netHelper.setParams(params);
        netHelper.build();
        netHelper.request(new CardPageCallback(this,Page.class));
      } else {
        requesting = false;
        noMore = true;
        if(matched()) {
          CustomCardPresenter.this.view.notifyDataChanged(null, true, firstPage);
        }
      }
    }
  }

  /**
   * Clears paging state for a fresh load; loading, card, cardType and apiRequest keep their
   * values.
   */
  @Override
  public void reset() {
    super.reset();
    firstPage = true;
    noMore = false;
    requesting = false;
    lastItemId = "";
  }
}
