package com.brarofen.eyepetizercard.model;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Style of a card or metro. A separator line is described by a Style too, through its height,
 * color and margin.
 */
public class Style implements Serializable {
  /**
   * 样式模板标签
   */
  public String tplLabel;
  /**
   * 卡片内的间距
   */
  public Padding padding;
  /**
   * 卡片外间距
   */
  public Padding margin;
  /**
   * 卡片尺寸比例
   */
  public Size size;
  /**
   * 卡片内的 metro 站位大小相对于屏幕
   */
  public float metroToScreenRatio;
  /**
   * 卡片上下的分割线
   */
  public SeparatorLine separatorLine;
  public Background background;
  /**
   * "true" when the metro spans every column of its card.
   */
  public String acrossColumn;
  /**
   * Side gap in dp between banner items.
   */
  public float bannerPadding;
  public float cornerRadius;
  /**
   * Height in dp and colour string, as used when this style describes a separator line.
   */
  public float height;
  public String color;
  public String titleColor;
  public String textColor;
  /**
   * Offset added to the play position reported for linked videos.
   */
  public int playProgressOffset;

  /**
   * The line colour; an empty, "transparent" or unparsable colour gives Color.TRANSPARENT.
   */
  public int getParserColor() {
    return parseColor(color);
  }

  /**
   * The title colour; titles float over images, so an empty or unparsable value gives white.
   */
  public int getParseTitleColor() {
    if (TextUtils.isEmpty(titleColor)) {
      return Color.WHITE;
    }
    try {
      return Color.parseColor(titleColor);
    } catch (Exception e) {
      e.printStackTrace();
      return Color.WHITE;
    }
  }

  static int parseColor(String color) {
    if (TextUtils.isEmpty(color) || "transparent".equalsIgnoreCase(color)) {
      return Color.TRANSPARENT;
    }
    try {
      return Color.parseColor(color);
    } catch (Exception e) {
      e.printStackTrace();
      return Color.TRANSPARENT;
    }
  }
}
