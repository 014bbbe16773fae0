/*
 * Follow state for one item, whose resource id and type fall back to the item's own id and type
 * when their fields are empty.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;

@Data
public class FollowModel implements Serializable {

  private static final long serialVersionUID = 5340185607275445236L;

  @Expose private String itemType;
  @Expose private int itemId;
  @Expose private boolean followed;
  public String resourceId;
  public String resourceType;


  public String getResourceId() {
    if (TextUtils.isEmpty(resourceId)) {
      // Example: itemId 42 with a null or empty resourceId gives "42".
      return itemId + "";
    } else {
      return resourceId;
    }
  }

  public String getResourceType() {
    if (TextUtils.isEmpty(resourceType)) {
      // A null itemType becomes the text "null" through string concatenation.
      return itemType + "";
    } else {
      return resourceType;
    }
  }
}
