package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.util.ArrayList;
import java.util.List;

/**
 * The community columns card: a collection of column cards whose ids are logged as tag ids.
 */
public class CommunityColumnCardModel extends VideoCollectionWithCoverModel {

  private static final long serialVersionUID = 1466150623006564231L;

  @Override
  public TemplateType getModelType() {
    return TemplateType.COMMUNITY_COLLUMNS_CARD;
  }

  /**
   * The ids of the collection's items, in order; empty when there are none.
   */
  public List<String> getTagIds() {
    List<String> ids = new ArrayList<>();
    if (getItemList() != null) {
      for (FeedModel.Item item : getItemList()) {
        if (item != null && item.getData() != null) {
          ids.add(String.valueOf(item.getData().getModelId()));
        }
      }
    }
    return ids;
  }
}
