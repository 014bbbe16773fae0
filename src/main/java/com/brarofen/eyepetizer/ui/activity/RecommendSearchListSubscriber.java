/*
 * Receives the recommended search card list for SearchActivity. Errors are only logged under the
 * activity's TAG. A success response with code 0 replaces the activity's result pages with one
 * page per returned card.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.model.SearchListBean;

import shared.outline.util.common.StringUtil;

class RecommendSearchListSubscriber
    extends FastSubscriber<SearchListBean>
{
  final SearchActivity activity;
  
  RecommendSearchListSubscriber(SearchActivity searchActivity)
  {
    activity = searchActivity;
  }
  
  @Override
  public void onError(int code, String message)
  {
    StringUtil.log("onError: ", message, SearchActivity.TAG);
  }
  
  @Override
  public void onSuccess(NetResult<SearchListBean> netResult)
  {
    super.onSuccess(netResult);
    SearchListBean searchListBean = netResult.getResult();
    // Any other code leaves the current pages as they are. The list is cleared first because
    // setupResultPages appends to it rather than replacing it.
    if (netResult.getCode() == 0)
    {
      activity.fragments.clear();
      SearchActivity.setupResultPages(activity, searchListBean.getCardList());
    }
  }
}
