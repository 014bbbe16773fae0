/*
 * Handles a call_metro_list next-page response, which arrives as a CardBody rather than a Page. It
 * clears requesting, stores the response's lastItemId as the paging cursor, and passes the metro
 * items with presenter.card to CardCreator, whose result reaches the view through
 * MetroListCallback.
 */
package com.brarofen.eyepetizercard.basecustem;

import android.text.TextUtils;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;

import java.util.List;

class MetroBodyCallback extends NetHelper.ResponseCallback {
  final CustomCardPresenter presenter;

  MetroBodyCallback(CustomCardPresenter presenter,Class t) {
    super(t);
    this.presenter = presenter;
  }

  @Override
  public void onComplete() {
    super.onComplete();
  }

  @Override
  public void onFailure() {
    super.onFailure();
    // On failure paging stops: noMore is set and the view is told there is no more data, now as a
    // non-first page.
    this.presenter.requesting = false;
    if(presenter.matched()) {
      presenter.noMore = true;
      presenter.firstPage = false;
      presenter.view.notifyDataChanged(null,true,false);
    }
  }

  @Override
  public void onResponse(Object response) {
    Card.CardBody result = (Card.CardBody) response;
    super.onResponse(result);

    presenter.requesting = false;
    List<Metro> metroArr = result.itemList;
    presenter.lastItemId = result.lastItemId;
    presenter.noMore = false;
    if (metroArr == null || metroArr.size() == 0 || TextUtils.isEmpty(presenter.lastItemId)) {
      presenter.noMore = true;
    }
    CardCreator.coverCallMetros(presenter.card, metroArr, new MetroListCallback(this));
  }
}
