/*
 * Paged list for the message box, loaded through MessageBoxRequestSource. Each response is one
 * MessageBoxModel that counts as a single page whose items are its message list. Data ends when
 * the last cached response has no next page url.
 */
package com.brarofen.eyepetizer.display.datalist;

import android.text.TextUtils;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.request.MessageBoxRequestSource;
import com.brarofen.eyepetizer.mvp.model.MessageBoxModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;

import java.util.ArrayList;
import java.util.List;

public class MessageBoxList extends PagedDataList {

  public MessageBoxList() {
    dataRequest = new MessageBoxRequestSource();
  }

  @Override public List getItemListFromPage(Object page) {
    MessageBoxModel model = (MessageBoxModel) page;
    // A null page yields null rather than an empty list.
    if (model == null) {
      return null;
    }
    return model.getMessageList();
  }

  @Override public List getPageListFromResponse(LinkedPage response) {
    MessageBoxModel model = (MessageBoxModel) response;
    // Wraps the one response as a one-element page list.
    List<MessageBoxModel> list = new ArrayList<>();
    list.add(model);
    return list;
  }

  @Override
  public boolean isEndOfData() {
    // With no cached responses, data counts as ended.
    if (CollectionUtils.isEmpty(cacheResponses)) {
      return true;
    }
    //判断下一页url是否有值
    MessageBoxModel lastResponse = (MessageBoxModel) this.cacheResponses.get(this.cacheResponses.size() - 1);
    return TextUtils.isEmpty(lastResponse.getNextPageUrl());
  }

  @Override
  protected boolean showErrorWhenListEmpty() {
    return false;
  }
}
