/*
 * Scrolling card of hot-reply feed items, reporting HOT_REPLY_SCROLL_CARD, with both logging flags
 * off and a null title.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HotReplyScrollModel extends Model implements Serializable {

  /**
   * The count is stored on its own and is not checked against the size of itemList here.
   */
  @Expose private int count;
  @Expose private List<FeedModel.Item> itemList;

  @Override public TemplateType getModelType() {
    return TemplateType.HOT_REPLY_SCROLL_CARD;
  }

  @Override public boolean enableLogShow() {
    return false;
  }

  @Override public boolean enableLogClick() {
    return false;
  }

  @Override public CharSequence getTitle() {
    return null;
  }
}
