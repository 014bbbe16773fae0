package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.base.interfaces.IconTypeModel;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.base.interfaces.UserTypeModel;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * What the follow feed cards (auto-playing video, picture post) share: a header naming who posted
 * it or which tag it came from, one content item, and the hot reply shown under it.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public abstract class FollowCardBaseModel extends HeaderModel implements Serializable, IconTypeModel,
    ItemListContainer, UserTypeModel {

  private static final long serialVersionUID = -6629706744580216549L;

  @Expose
  protected FollowCardHeader header;
  @Expose
  protected FeedModel.Item content;
  @Expose
  protected List<AdTrackModel> adTrack;
  /**
   * Follow state of the author, built from the content when first asked for.
   */
  protected FollowModel follow;
  /**
   * Local state: a hot reply is shown under the card; contentTitle is then its text.
   */
  protected boolean hasHotReply;
  protected String contentTitle;

  /**
   * The content as a video model, for playing and logging.
   */
  public abstract VideoModel getVideoModel();

  /**
   * The ids of the content's tags, or null when it has none.
   */
  public abstract List<String> getTagIds();

  /**
   * "hot_reply" while a hot reply is shown under the card, null otherwise.
   */
  public String getContentType() {
    return hasHotReply ? "hot_reply" : null;
  }

  /**
   * Builds a new one-element list on every call, so changes to the returned list are not kept.
   */
  @Override
  public FeedModel.ItemList getItemList() {
    FeedModel.ItemList itemList = new FeedModel.ItemList();
    itemList.add(content);
    return itemList;
  }

  @Override
  public String getCoverImageUrl() {
    return header == null ? "" : header.getIcon();
  }

  @Override
  public String getIconType() {
    return header == null ? "" : header.getIconType();
  }

  @Override
  public List<AdTrackModel> getTrackingData() {
    return adTrack;
  }

  @Override
  public boolean isPgc() {
    return false;
  }

  /**
   * Only video content whose author is set can count as expert.
   */
  @Override
  public boolean isExpert() {
    return content != null && content.getData() instanceof VideoModel
        && ((VideoModel) content.getData()).getAuthor() != null
        && ((VideoModel) content.getData()).getAuthor().isExpert();
  }

  /**
   * The header of a follow feed card. followType tells why the card is in the feed (an author, a
   * tag or a topic the user follows); tagName and issuerName name it; topShow pins the card.
   */
  @Data
  @EqualsAndHashCode(callSuper = false)
  public static class FollowCardHeader extends FollowCardModel.FollowHeader {

    private static final long serialVersionUID = -3316049553125498066L;

    @Expose
    private String followType;
    @Expose
    private String tagName;
    @Expose
    private String issuerName;
    @Expose
    private boolean topShow;
  }
}
