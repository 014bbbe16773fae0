/*
 * Card model for a horizontally scrolling row, holding a count and a list of feed items and
 * reporting HORIZONTAL_SCROLL_CARD.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HorizontalScrollModel extends Model implements Serializable {

  private static final long serialVersionUID = 1760862230202457721L;

  @Expose private int count;
  @Expose private List<FeedModel.Item> itemList;

  @Override public TemplateType getModelType() {
    return TemplateType.HORIZONTAL_SCROLL_CARD;
  }

  /**
   * Show and click logging are both turned off for this card.
   */
  @Override
  public boolean enableLogShow() {
    return false;
  }

  @Override
  public boolean enableLogClick() {
    return false;
  }

  @Override
  public CharSequence getTitle() {
    // Returns null rather than an empty string, so callers must handle a missing title.
    return null;
  }
}
