/*
 * Model for a follow card that carries a header, one content item and an ad-tracking list, and
 * reports its type as FOLLOW_CARD. It fits the shared model interfaces by reading the cover image
 * and icon type from the header and by wrapping its single content item as an item list. Its
 * section title comes from the parent model's type when one is set. Its expert flag comes from the
 * content's author when the content's data is a VideoModel.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.base.interfaces.IconTypeModel;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.base.interfaces.UserTypeModel;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
public class FollowCardModel extends HeaderModel implements Serializable, IconTypeModel, ItemListContainer,
    UserTypeModel {

  private static final long serialVersionUID = 8025315330360418995L;

  @Expose private FollowHeader header;
  @Expose private FeedModel.Item content;
  @Expose private List<AdTrackModel> adTrack;

  /**
   * Builds a new one-element list on every call and adds content to it even when content is null.
   */
  @Override public FeedModel.ItemList getItemList() {
    FeedModel.ItemList itemList = new FeedModel.ItemList();
    itemList.add(content);
    return itemList;
  }

  @Override
  public String getCoverImageUrl() {
    // A missing header gives an empty string instead of null, and getIconType below does the same.
    return getHeader() == null ? "" : getHeader().getIcon();
  }

  @Override public TemplateType getModelType() {
    return TemplateType.FOLLOW_CARD;
  }

  @Override public String getIconType() {
    return getHeader() == null ? "" : getHeader().getIconType();
  }

  @Override public String getSectionTilte() {
    // Both null checks guard the chained call, and without a parent type the inherited title is
    // used.
    if (getParentModel() != null && getParentModel().getModelType() != null) {
      return getParentModel().getModelType().getApiTypeName();
    }
    return super.getSectionTilte();
  }

  @Override public boolean enableLogShow() {
    return true;
  }

  @Override public boolean isExpert() {
    // Returns false at the first missing link: no content, no data, data of another class or no
    // author.
    return content != null && content.getData() != null && content.getData() instanceof VideoModel
        && ((VideoModel) content.getData()).getAuthor() != null && ((VideoModel) content.getData())
            .getAuthor().isExpert();
  }

  @Override
  public boolean isPgc() {
    return true;
  }


  /**
   * With callSuper = false, the generated equals and hashCode compare only the fields declared
   * here, not those inherited from Header.
   */
  @EqualsAndHashCode(callSuper = false)
  @Data
  public static class FollowHeader extends Header {

    private static final long serialVersionUID = 4493782795716516579L;

    @Expose private String iconType;
    private long time;
    private boolean showHateVideo;
    @Expose private List<AdTrackModel> adTrack;

    /**
     * Lombok would name the boolean getter isShowHateVideo, so this adds the get-prefixed form.
     */
    public boolean getShowHateVideo() {
      return showHateVideo;
    }
  }
}
