package com.brarofen.eyepetizer.ui.UserGuide;

import android.graphics.drawable.Drawable;

/**
 * What a GuideFragment shows: a picture, a text and where it goes (type 1 above its anchor, any
 * other type below).
 */
public class GuideConfig {

  private CharSequence text;
  private Drawable drawable;
  private int type;

  public CharSequence getText() {
    return text;
  }

  public void setText(CharSequence text) {
    this.text = text;
  }

  public Drawable getDrawable() {
    return drawable;
  }

  public void setDrawable(Drawable drawable) {
    this.drawable = drawable;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
