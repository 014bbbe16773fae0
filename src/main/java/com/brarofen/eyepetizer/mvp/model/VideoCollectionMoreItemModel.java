/*
 * A "more" item read from JSON that names the VIDEO_COLLECTION_MORE_ITEM template and uses its
 * text as title.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The "more" item at the end of a horizontal collection; it opens actionUrl.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class VideoCollectionMoreItemModel extends Model implements Serializable {

  private static final long serialVersionUID = 2268717930590818318L;

  @Expose
  private String text;

  @Override
  public TemplateType getModelType() {
    return TemplateType.VIDEO_COLLECTION_MORE_ITEM;
  }

  @Override
  public CharSequence getTitle() {
    // The label text doubles as the title; it is null when the JSON has no text.
    return text;
  }
}
