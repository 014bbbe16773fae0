package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.FollowButtonModel;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A brief card of an author, tag or topic: icon, title and description, with its follow state.
 * select and selectType are local state of the tag pickers; switchStatus is the author's push
 * switch.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BriefCardModel extends Model implements Serializable, FollowButtonModel {

  private static final long serialVersionUID = 4446286733712637591L;

  @Expose
  private long id;
  @Expose
  private String title;
  @Expose
  private String description;
  @Expose
  private String icon;
  @Expose
  private String iconType;
  @Expose
  private FollowModel follow;
  @Expose
  private boolean ifPgc;
  @Expose
  private boolean expert;
  @Expose
  private boolean medalIcon;
  @Expose
  private boolean switchStatus;
  @Expose
  private boolean ifShowNotificationIcon;
  private boolean select;
  /**
   * Whether the card is shown with a select button instead of its follow button.
   */
  private boolean selectType;

  @Override
  public TemplateType getModelType() {
    return TemplateType.BRIEF_CARD;
  }

  @Override
  public long getModelId() {
    return id;
  }

  @Override
  public String getCoverImageUrl() {
    return icon;
  }
}
