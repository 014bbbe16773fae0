/*
 * Pages through a producer's detail feed, where each response parsed from the URL is treated as
 * exactly one page. The items are the data objects of the page's feed items. The list ends once
 * the latest response has no next-page URL. After each page is fetched, its items are renumbered
 * and video items get a PGC_DETAIL list helper keyed to the base URL.
 */
package com.brarofen.eyepetizer.display.datalist;

import android.text.TextUtils;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.request.ClassRequestSource;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.PGCDetailListModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import lib.common.util.collection.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PgcDetailDataList extends PagedDataList<PGCDetailListModel, PGCDetailListModel, Model> {

  public PgcDetailDataList(String url) {
    super();
    dataRequest = new ClassRequestSource<>(url, PGCDetailListModel.class);
  }

  @Override
  public List<Model> getItemListFromPage(PGCDetailListModel page) {
    List<Model> itemList = null;
    // This returns null for a missing or empty page. Divider insertion passes null through, and
    // the caller then skips the page.
    if (page != null && !CollectionUtils.isEmpty(page.getItemList())) {
      itemList = new ArrayList<>();
      for (FeedModel.Item item : page.getItemList()) {
        itemList.add(item.getData());
      }
    }
    return itemList;
  }


  @Override
  public List<PGCDetailListModel> getPageListFromResponse(PGCDetailListModel response) {
    List<PGCDetailListModel> newPages = new ArrayList<>();
    newPages.add(response);
    return newPages;
  }

  @Override
  public boolean isEndOfData() {
    // The list is not at its end until at least one response has arrived.
    if (CollectionUtils.isEmpty(cacheResponses)) {
      return false;
    }

    PGCDetailListModel model = StringUtil.elementAt(cacheResponses, -1);
    return TextUtils.isEmpty(model.getNextPageUrl());
  }

  @Override
  protected void onDataFetched(int index, PGCDetailListModel response, PGCDetailListModel model, List<Model> items) {
    super.onDataFetched(index, response, model, items);
    if (!CollectionUtils.isEmpty(items)) {
      for (int i = 0; i < items.size(); i++) {
        Model m = items.get(i);
        m.setPageIndex(index);
        // In a partial refresh, index is the first item's page index, and this renumbers the items
        // from 0. That replaces the item indices copied from the old items.
        m.setItemIndex(i);
        if (m instanceof VideoModel) {
          VideoModel video = (VideoModel) m;
          ManagerUtils.setListHelper(video, VideoListType.PGC_DETAIL, dataRequest.getUrl());
        }
      }
    }
  }

}
