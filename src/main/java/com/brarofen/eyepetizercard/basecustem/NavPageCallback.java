/*
 * Handles the page request made by BehaviorPresenter.handleNavResult for a single nav. On failure
 * it reports the failed request to the view, if one is still attached. On success it casts the
 * data to Page and passes it, with the stored nav, to showNavPage.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Page;

class NavPageCallback extends NetHelper.ResponseCallback {
  final NavInfo.Nav nav;
  final BehaviorPresenter presenter;

  NavPageCallback(BehaviorPresenter presenter,Class pageclass, NavInfo.Nav nav) {
    super(pageclass);
    this.presenter = presenter;
    this.nav = nav;
  }

  @Override
  public void onFailure() {
    super.onFailure();
    if (presenter.matched()) {
      presenter.view.notifyRequestNavFailed();
    }
  }

  @Override
  public void onResponse(Object data) {

    Page page = (Page) data;
    super.onResponse(page);

    presenter.showNavPage(nav, page);
  }
}
