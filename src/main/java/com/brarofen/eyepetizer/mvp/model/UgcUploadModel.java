package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The card at the top of a list that shows a post while it uploads. expanded tracks whether its
 * text is shown in full.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UgcUploadModel extends Model {

  private static final long serialVersionUID = -5093338960411306478L;

  private UploadInfoModel uploadInfoModel;
  private boolean expanded;

  @Override
  public TemplateType getModelType() {
    return TemplateType.UGC_UPLOAD_CARD;
  }

  @Override
  public CharSequence getTitle() {
    return uploadInfoModel == null ? null : uploadInfoModel.getDescription();
  }

  @Override
  public boolean enableLogShow() {
    return false;
  }
}
