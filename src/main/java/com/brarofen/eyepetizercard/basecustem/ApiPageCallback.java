/*
 * Relays the reply to a CardApi-argument request: a Page goes to the presenter's showPage, while a
 * failure clears the loading flag so a later loadData is not blocked.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizercard.model.Page;

class ApiPageCallback extends NetHelper.ResponseCallback {
  final CustomCardPresenter presenter;
  ApiPageCallback(CustomCardPresenter presenter,Class t) {
    super(t);
    this.presenter = presenter;
  }

  @Override
  public void onFailure() {
    super.onFailure();
    presenter.loading = false;
  }

  @Override
  public void onResponse(Object response) {
    Page page = (Page)response;
    super.onResponse(page);
    presenter.showPage(page);
  }
}
