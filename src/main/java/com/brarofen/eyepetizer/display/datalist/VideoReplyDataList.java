/*
 * Requests the reply url with responses parsed as ReplyListModel, turns each page's replies into
 * list items, and marks every fetched ReplyModel with the video-reply function type; an empty
 * reply list shows no error.
 */
package com.brarofen.eyepetizer.display.datalist;

import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ReplyListModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.request.ClassRequestSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies of one video, paged from the reply url; each response is one page of replies.
 */
public class VideoReplyDataList extends BaseDataList<ReplyListModel, ReplyListModel, Model> {

  public VideoReplyDataList(String url) {
    dataRequest = new ClassRequestSource<>(url, ReplyListModel.class);
  }

  @Override
  protected VideoListType getVideoListType() {
    return VideoListType.VIDEO_REPLY;
  }

  @Override
  public List<Model> getItemListFromPage(ReplyListModel page) {
    // A missing page or reply list yields null rather than an empty list.
    if (page == null || page.getReplyList() == null) {
      return null;
    }
    // Builds a new list, so the returned items are typed as Model and do not share the page's own
    // list.
    return new ArrayList<Model>(page.getReplyList());
  }

  @Override
  protected boolean showErrorWhenListEmpty() {
    return false;
  }

  @Override
  protected void onDataFetched(int pageIndex, ReplyListModel response, ReplyListModel page, List<Model> items) {
    for (Model item : items) {
      // Items that are not ReplyModel are left unmarked.
      if (item instanceof ReplyModel) {
        ((ReplyModel) item).setFunctionType(VideoListType.VIDEO_REPLY);
      }
    }
  }
}
