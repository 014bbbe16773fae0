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

/**
 * A horizontal collection of cards under a header that may carry a cover icon. The header's
 * title, text and link also stand for the whole card.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class VideoCollectionWithCoverModel extends HeaderModel implements Serializable, ItemListContainer,
    IconTypeModel, UserTypeModel {

  private static final long serialVersionUID = 1913318540389961264L;

  @Expose
  private VideoCollectionWithCoverHeader header;
  @Expose
  private FeedModel.ItemList itemList;
  @Expose
  private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.VIDEO_COLLECTION_WITH_COVER;
  }

  @Override
  public CharSequence getTitle() {
    return header == null ? "" : header.getTitle();
  }

  @Override
  public String getCoverImageUrl() {
    return header == null ? "" : header.getIcon();
  }

  @Override
  public String getActionUrl() {
    return header == null ? null : header.getActionUrl();
  }

  @Override
  public List<AdTrackModel> getTrackingData() {
    return adTrack;
  }

  @Override
  public String getIconType() {
    return header == null ? "" : header.getIconType();
  }

  @Override
  public boolean isPgc() {
    return header != null && header.isIfPgc();
  }

  @Override
  public boolean isExpert() {
    return header != null && header.isExpert();
  }

  /**
   * The header of a collection card. font "bigBold" draws the title large; rightText, when set,
   * is shown as a link at the right end.
   */
  @Data
  @EqualsAndHashCode(callSuper = false)
  public static class VideoCollectionWithCoverHeader extends Header {

    private static final long serialVersionUID = -6187066466823014637L;

    @Expose
    private String subTitle;
    @Expose
    private String font;
    @Expose
    private String rightText;
    @Expose
    private String iconType;
    @Expose
    private boolean ifPgc;
    @Expose
    private boolean expert;
    @Expose
    private List<AdTrackModel> adTrack;

    @Override
    public List<AdTrackModel> getTrackingData() {
      return adTrack;
    }
  }
}
