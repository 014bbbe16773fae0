/*
 * Holds one page of messages, its update time and the next page's URL, all marked for Gson
 * exposure, and supplies that URL through the LinkedPage contract.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class MessageBoxModel extends Model implements LinkedPage, Serializable {
  private static final long serialVersionUID = 7851580912025363317L;

  @Expose
  private List<MessageModel> messageList;

  @Expose
  private long updateTime;

  @Expose
  private String nextPageUrl;

  @Override public TemplateType getModelType() {
    // The box has no template type and no title of its own; both getters return null.
    return null;
  }

  @Override public CharSequence getTitle() {
    return null;
  }

  /**
   * The params are ignored, and the stored URL is returned unchanged.
   */
  @Override public String getNextPageUrl(String... params) {
    return nextPageUrl;
  }
}
