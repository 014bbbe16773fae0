package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One entry of the selected-UGC card: its type and the post it shows.
 */
@Data
public class UgcSelectedItemModel implements Serializable {

  private static final long serialVersionUID = -8742380217718012962L;

  @Expose
  private SimpleUgcPictureBean data;

  /**
   * A user video ("ugc_video") or picture post ("ugc_picture") in short: its media, its author
   * and how it is logged.
   */
  @Data
  @EqualsAndHashCode(callSuper = false)
  public static class SimpleUgcPictureBean extends Model implements Serializable {

    private static final long serialVersionUID = 1576219402356302164L;

    @Expose
    private int id;
    @Expose
    private String resourceType;
    @Expose
    private String url;
    @Expose
    private List<String> urls;
    @Expose
    private String playUrl;
    @Expose
    private VideoModel.Cover cover;
    @Expose
    private String nickname;
    @Expose
    private String userCover;
    @Expose
    private String elementType;
    @Expose
    private String cardType;

    @Override
    public TemplateType getModelType() {
      return null;
    }

    @Override
    public CharSequence getTitle() {
      return nickname;
    }

    @Override
    public long getModelId() {
      return id;
    }

    @Override
    public String getCoverImageUrl() {
      return cover != null ? cover.getDetail() : url;
    }
  }
}
