/*
 * Holds one video category as four strings (name, alias, background picture and background color)
 * with value equality over all four. The fields are marked @Expose so Gson reads and writes them
 * when it is configured to honor that annotation.
 */
package com.brarofen.eyepetizer.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Category implements Serializable {

  @Expose
  private String name;
  @Expose
  private String alias;
  @Expose
  private String bgPicture;
  @Expose
  private String bgColor;

  /**
   * Called by equals on the other object, so a subclass that overrides this can refuse equality
   * with a plain Category and keep equals symmetric.
   */
  public boolean canEqual(Object other) {
    return other instanceof Category;
  }

  /**
   * Two categories are equal when every field matches, and two nulls count as a match. The order
   * of the checks only decides how soon a mismatch returns false.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Category)) {
      return false;
    }
    Category that = (Category) other;
    if (!that.canEqual(this)) {
      return false;
    }
    String thisName = getName();
    String thatName = that.getName();
    if (thisName == null ? thatName != null : !thisName.equals(thatName)) {
      return false;
    }
    String thisAlias = getAlias();
    String thatAlias = that.getAlias();
    if (thisAlias == null ? thatAlias != null : !thisAlias.equals(thatAlias)) {
      return false;
    }
    String thisPicture = getBgPicture();
    String thatPicture = that.getBgPicture();
    if (thisPicture == null ? thatPicture != null : !thisPicture.equals(thatPicture)) {
      return false;
    }
    String thisColor = getBgColor();
    String thatColor = that.getBgColor();
    if (thisColor == null ? thatColor != null : !thisColor.equals(thatColor)) {
      return false;
    }
    return true;
  }

  /**
   * Folds the same four fields used by equals with multiplier 59, a null adding 0. With every
   * field null, the value runs 59, 3481, 205379 and ends at 12117361.
   */
  @Override
  public int hashCode() {
    String thisName = getName();
    int result = (thisName == null ? 0 : thisName.hashCode()) + 59;
    String thisAlias = getAlias();
    result = result * 59 + (thisAlias == null ? 0 : thisAlias.hashCode());
    String thisPicture = getBgPicture();
    result = result * 59 + (thisPicture == null ? 0 : thisPicture.hashCode());
    String thisColor = getBgColor();
    return result * 59 + (thisColor == null ? 0 : thisColor.hashCode());
  }

  @Override
  public String toString() {
    return "Category(name=" + getName() + ", alias=" + getAlias() + ", bgPicture=" + getBgPicture()
        + ", bgColor=" + getBgColor() + ")";
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public String getBgPicture() {
    return bgPicture;
  }

  public void setBgPicture(String bgPicture) {
    this.bgPicture = bgPicture;
  }

  public String getBgColor() {
    return bgColor;
  }

  public void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }

}
