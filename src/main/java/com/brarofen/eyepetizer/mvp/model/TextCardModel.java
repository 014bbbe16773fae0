package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A text row between cards: a section header (HEADER1 to HEADER8, HEADERLEFTWITHFOLLOW) or
 * footer (FOOTER1 to FOOTER3), optionally with a right-hand link text, a follow button and a
 * refresh button that reloads the section from refreshUrl.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TextCardModel extends Model implements Serializable {

  private static final long serialVersionUID = 8805398451263447036L;

  public enum Type {
    HEADER1, HEADER2, HEADER3, HEADER4, HEADER5, HEADER7, HEADER8, HEADERLEFTWITHFOLLOW, FOOTER1,
    FOOTER2, FOOTER3
  }

  @Expose
  private Type type;
  @Expose
  private String text;
  @Expose
  private String rightText;
  @Expose
  private FollowModel follow;
  @Expose
  private String refreshUrl;
  /**
   * Whether the refresh button shows at once rather than after the user has scrolled the section.
   */
  @Expose
  private boolean showImmediately;
  /**
   * Local state: the refresh button has been revealed.
   */
  private boolean showingRefreshView;
  @Expose
  private List<AdTrackModel> adTrack;

  @Override
  public TemplateType getModelType() {
    return TemplateType.TEXT_CARD;
  }

  @Override
  public CharSequence getTitle() {
    return text;
  }

  @Override
  public List<AdTrackModel> getTrackingData() {
    return adTrack;
  }
}
