/*
 * Turns a search reply into a call to ThinkSearchHelper.showResults when its item list is
 * non-empty. Unlike PreSearchSubscriber it reports no errors.
 */
package com.brarofen.eyepetizer.helper;

import shared.support.text.util.StringUtil;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.CommonListResult;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizer.manager.ManagerUtils;

import common.logger.Logger;

class ThinkSearchResultSubscriber extends BaseSubscriber {

  final ThinkSearchHelper searchHelper;

  @SuppressWarnings("WeakerAccess")
  ThinkSearchResultSubscriber(ThinkSearchHelper searchHelper) {
    this.searchHelper = searchHelper;
  }

  @Override
  public void onError(int errorCode, String message) {
  }

  @Override
  public void onSuccess(Object data) {
    NewApiResult result = (NewApiResult) data;
    // The payload must be a NewApiResult wrapping a CommonListResult. A null result or a null or
    // empty item list leaves the helper untouched.
    if (result.getResult() != null && ((CommonListResult) result.getResult()).getItemList() != null) {
      Logger.log("Kevin", StringUtil.newBuilder("arrayList=").append(((CommonListResult) result.getResult()).getItemList()).toString());
      if (!ManagerUtils.isEmptyCollection(((CommonListResult) result.getResult()).getItemList())) {
        searchHelper.showResults(((CommonListResult) result.getResult()).getItemList());
      }
    }
  }
}
