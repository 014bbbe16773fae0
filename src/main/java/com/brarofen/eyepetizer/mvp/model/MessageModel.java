/*
 * Represents one Gson-deserialized message and maps its fields onto the generic Model accessors.
 * Title and content become title and description, icon becomes the cover image, id becomes the
 * model id, and the date becomes a relative-time subtitle. Show logging is disabled for messages,
 * and they render under the MESSAGE template.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.util.TextFormatUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class MessageModel extends Model implements Serializable {
  private static final long serialVersionUID = -4767117464123991689L;

  @Expose
  private int id;

  @Expose
  private String title;

  @Expose
  private String content;

  @Expose
  private String icon;

  @Expose
  private long date;

  @Expose
  private boolean viewed = false;

  @Expose
  private List<AdTrackModel> adTrack = null;

  @Override public boolean enableLogShow() {
    return false;
  }

  @Override public TemplateType getModelType() {
    return TemplateType.MESSAGE;
  }

  @Override public CharSequence getDescription() {
    return this.content;
  }

  @Override public long getModelId() {
    return this.id;
  }

  @Override public CharSequence getTitle() {
    return this.title;
  }

  @Override public String getSubTitle() {
    // The raw date is passed to formatTimeAgo to produce a relative-time label instead of an
    // absolute time.
    return TextFormatUtils.formatTimeAgo(this.date);
  }

  @Override public String getCoverImageUrl() {
    return this.icon;
  }

}
