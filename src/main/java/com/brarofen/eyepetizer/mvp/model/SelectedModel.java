/*
 * Extends the common video list model with a dialog and a top-issue feed item, and turns that top
 * issue into a container of its videos. The container and its list are built again on each call
 * from topIssue, so nothing is cached.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@lombok.Data
public class SelectedModel extends CommonVideoListModel implements Serializable {

  private static final long serialVersionUID = 7130921596130566068L;

  @lombok.Data
  public static class TopIssueContainer {

    @Expose
    List<VideoModel> videoList;

  }

  @Expose
  private DialogModel dialog;
  @Expose
  private FeedModel.Item topIssue;

  /**
   * Returns an empty list when topIssue is null, its data is not a HorizontalScrollModel, or its
   * item list is empty. Items whose data is not a VideoModel are skipped.
   */
  private List<VideoModel> getTopIssueVideoList() {
    List<VideoModel> list = new ArrayList<>();
    if (topIssue != null) {
      Model model = topIssue.getData();
      if (model instanceof HorizontalScrollModel) {
        List<FeedModel.Item> itemList = ((HorizontalScrollModel) model).getItemList();
        if (!ManagerUtils.isEmptyCollection(itemList)) {
          for (FeedModel.Item item : itemList) {
            if (item.getData() instanceof VideoModel) {
              list.add((VideoModel) item.getData());
            }
          }
        }
      }
    }
    return list;
  }

  public TopIssueContainer getTopIssueContainer() {
    TopIssueContainer topIssueContainer = new TopIssueContainer();
    topIssueContainer.setVideoList(getTopIssueVideoList());
    return topIssueContainer;
  }

}
