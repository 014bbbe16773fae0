/*
 * Feeds BaseDataList's paging with FeedRequestSource. Each FeedModel response is split into its
 * issues as pages, and each issue into the data of its items. The VideoModel items among them are
 * stamped with the FEED list helper.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.base.utils.CollectionUtils;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.request.FeedRequestSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily feed: each response holds a few issues, each issue is a page, and the items of an
 * issue are its cards.
 */
public class HomeDataList extends BaseDataList<FeedModel, FeedModel.Issue, Model> {

  public HomeDataList() {
    dataRequest = new FeedRequestSource();
  }

  @Override
  protected VideoListType getVideoListType() {
    return VideoListType.FEED;
  }

  @Override
  public List<FeedModel.Issue> getPageListFromResponse(FeedModel response) {
    // A response without an issue list yields no pages rather than null.
    return response.getIssueList() == null ? new ArrayList<FeedModel.Issue>() : response.getIssueList();
  }

  @Override
  public List<Model> getItemListFromPage(FeedModel.Issue issue) {
    // Returns null for a missing or empty issue, matching the base class's rule for pages without
    // items.
    if (issue == null || CollectionUtils.isEmpty(issue.getItemList())) {
      return null;
    }
    List<Model> items = new ArrayList<>();
    for (FeedModel.Item item : issue.getItemList()) {
      items.add(item.getData());
    }
    return items;
  }

  @Override
  protected void onDataFetched(int pageIndex, FeedModel response, FeedModel.Issue issue, List<Model> items) {
    // Only videos get the helper; other card types are left as they are.
    for (Model item : items) {
      if (item instanceof VideoModel) {
        ManagerUtils.setListHelper((VideoModel) item, VideoListType.FEED, null);
      }
    }
  }
}
