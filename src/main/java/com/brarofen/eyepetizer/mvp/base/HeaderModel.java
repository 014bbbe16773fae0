package com.brarofen.eyepetizer.mvp.base;

import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A card with a header row above its content. The header is a model of its own, so it can be
 * tapped and logged like any card.
 */
public abstract class HeaderModel extends Model {

  public abstract Header getHeader();

  /**
   * Logs under the header's type when the card itself names none.
   */
  @Override
  public String getLogType() {
    String type = super.getLogType();
    if (type == null && getHeader() != null) {
      return getHeader().getLogType();
    }
    return type;
  }

  @EqualsAndHashCode(callSuper = false)
  @Data
  public static class Header extends Model implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose private long id;
    @Expose private String title;
    @Expose private String subTitle;
    @Expose private String description;
    @Expose private String icon;
    @Expose private List<AdTrackModel> adTrack;

    @Override
    public long getModelId() {
      return id;
    }

    @Override
    public String getCoverImageUrl() {
      return icon;
    }

    @Override
    public List<AdTrackModel> getAdTrackModel() {
      return adTrack;
    }
  }
}
