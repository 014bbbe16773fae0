package com.brarofen.eyepetizercard.model;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * A background colour given as a colour string such as "#FFFFFF" or "transparent".
 */
public class Background implements Serializable {
  public String color;
  /**
   * A picture drawn as the background, when there is one.
   */
  public String image;

  /**
   * An empty, "transparent" or unparsable colour gives Color.TRANSPARENT.
   */
  public int getParserColor() {
    return Style.parseColor(color);
  }
}
