/*
 * Pairs a chosen EffectInfo with its list position, built only through the nested Builder, with no
 * setters afterwards; Lombok generates equals, hashCode and toString over both fields.
 */
package com.brarofen.eyepetizer.editor.model;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class SelectColorFilter {

  private EffectInfo mEffectInfo;

  private int mIndex;

  private SelectColorFilter(Builder builder) {
    mEffectInfo = builder.effectInfo;
    mIndex = builder.index;
  }

  public EffectInfo getEffectInfo() {
    return mEffectInfo;
  }

  public int getIndex() {
    return mIndex;
  }

  /**
   * Each setter returns the builder for chaining; an index never set stays 0 and an effect never
   * set stays null.
   */
  public static final class Builder {

    private EffectInfo effectInfo;

    private int index;

    public SelectColorFilter build() {
      return new SelectColorFilter(this);
    }

    public Builder effectInfo(EffectInfo effectInfo) {
      this.effectInfo = effectInfo;
      return this;
    }

    public Builder index(int index) {
      this.index = index;
      return this;
    }
  }
}
