/*
 * Serializable profile record whose fields carry Gson's @Expose mark, with Lombok @Data generating
 * the accessors. It also fills the Model contract so a template can render it. Its type is always
 * TemplateType.PGC_INFO, its title comes from name, its subtitle from description and its cover
 * image from icon, and both show and click logging are turned off.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PGCInfoModel extends Model implements Serializable {

  private static final long serialVersionUID = -1718730323512101654L;

  @Expose
  private int id;
  @Expose
  private String icon;
  @Expose
  private String cover;
  @Expose
  private String name;
  @Expose
  private String brief;
  @Expose
  private String description;
  @Expose
  private String area;
  @Expose
  private String gender;
  /**
   * registDate, birthday and the counters below are longs; this code attaches no unit to the
   * dates.
   */
  @Expose
  private long registDate;
  @Expose
  private long followCount;
  @Expose
  private long videoCount;
  @Expose
  private long shareCount;
  @Expose
  private long collectCount;
  @Expose
  private long myFollowCount;
  @Expose
  private String videoCountActionUrl;
  @Expose
  private String myFollowCountActionUrl;
  @Expose
  private String followCountActionUrl;
  @Expose
  private boolean self;
  @Expose
  private FollowModel follow;
  @Expose
  private ShieldModel shield;
  @Expose
  private List<AdTrackModel> adTrack;
  @Expose
  private String medalsActionUrl;
  @Expose
  private String privateMessageActionUrl;
  @Expose
  private int medalsNum;
  @Expose
  private boolean expert;
  @Expose
  private long birthday;
  @Expose
  private String country;
  @Expose
  private String city;
  @Expose
  private String university;
  @Expose
  private String job;
  @Expose
  private String tagNameExport;
  @Expose
  private int worksRecCount;
  @Expose
  private int worksSelectedCount;

  @Override
  public TemplateType getModelType() {
    return TemplateType.PGC_INFO;
  }

  @Override
  public CharSequence getTitle() {
    return name;
  }

  @Override
  public String getSubTitle() {
    return description;
  }

  /**
   * The icon field, not the cover field, is returned as the cover image, so a template showing
   * this model displays the icon.
   */
  @Override
  public String getCoverImageUrl() {
    return icon;
  }

  /**
   * Both logging flags return a constant false, so no field value can turn logging on.
   */
  @Override
  public boolean enableLogShow() {
    return false;
  }

  @Override
  public boolean enableLogClick() {
    return false;
  }
}
