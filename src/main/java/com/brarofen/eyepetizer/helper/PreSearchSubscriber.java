/*
 * Turns the pre-search reply into a call to ThinkSearchHelper.showResults when its item list is
 * non-empty, and reports network failures under the pre-search endpoint.
 */
package com.brarofen.eyepetizer.helper;

import shared.support.text.util.StringUtil;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.CommonListResult;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizer.manager.ManagerUtils;

import common.logger.Logger;

class PreSearchSubscriber extends BaseSubscriber {

  final ThinkSearchHelper searchHelper;

  @SuppressWarnings("WeakerAccess") PreSearchSubscriber(ThinkSearchHelper searchHelper) {
    this.searchHelper = searchHelper;
  }

  @Override
  public void onError(int errorCode, String message) {
    StringUtil.reportError("/v1/recommend/search/get_pre_search", message, "netError");
  }

  @Override
  public void onSuccess(Object data) {
    NewApiResult result = (NewApiResult) data;
    // The payload must be a NewApiResult holding a CommonListResult; a different type fails the
    // cast. A null result or null item list is dropped quietly.
    if (result.getResult() != null && ((CommonListResult) result.getResult()).getItemList() != null) {
      Logger.log("Kevin", new StringBuilder().append("arrayList=").append(result).toString());
      if (!ManagerUtils.isEmptyCollection(((CommonListResult) result.getResult()).getItemList())) {
        searchHelper.showResults(((CommonListResult) result.getResult()).getItemList());
      }
    }
  }

}
