/*
 * Holds an indicator ShapeDrawable together with a separate x and y position, so callers can move
 * and size the indicator and read back its geometry.
 */
package com.brarofen.eyepetizer.ui.view.slidingtab;

import android.graphics.drawable.ShapeDrawable;

/**
 * Position starts at (0, 0); size is kept on the drawable's Shape, so resize changes what
 * getWidth and getHeight return.
 */
public class TabIndicatorShape {

  private ShapeDrawable drawable;

  private float positionX = 0;
  private float positionY = 0;

  public TabIndicatorShape(ShapeDrawable shape) {
    this.drawable = shape;
  }

  public float getHeight() {
    return drawable.getShape().getHeight();
  }

  public ShapeDrawable getDrawable() {
    return drawable;
  }

  public float getWidth() {
    return drawable.getShape().getWidth();
  }

  public float getPositionX() {
    return positionX;
  }

  public float getPositionY() {
    return positionY;
  }

  /**
   * Resizes the Shape in place, so the change is seen by anyone holding the drawable returned by
   * getDrawable.
   */
  public void resize(float width, float height) {
    drawable.getShape().resize(width, height);
  }

  public void setPositionX(float positionX) {
    this.positionX = positionX;
  }

  public void setPositionY(float positionY) {
    this.positionY = positionY;
  }

}
