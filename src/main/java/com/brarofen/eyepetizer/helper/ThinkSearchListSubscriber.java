/*
 * Forwards a list reply to ThinkSearchHelper.showResults when it is non-empty and ignores errors.
 */
package com.brarofen.eyepetizer.helper;

import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.manager.ManagerUtils;

import common.logger.Logger;

import java.util.ArrayList;

class ThinkSearchListSubscriber extends BaseSubscriber {

  final ThinkSearchHelper searchHelper;

  @SuppressWarnings("WeakerAccess")
  ThinkSearchListSubscriber(ThinkSearchHelper searchHelper) {
    this.searchHelper = searchHelper;
  }

  @Override
  public void onError(int errorCode, String message) {
  }

  @Override
  public void onSuccess(Object data) {
    // The payload must be an ArrayList; any other type fails the cast. A null or empty list shows
    // nothing.
    ArrayList arrayList = (ArrayList) data;
    Logger.log("Kevin", "arrayList=" + arrayList);
    if (!ManagerUtils.isEmptyCollection(arrayList)) {
      searchHelper.showResults(arrayList);
    }
  }

}
