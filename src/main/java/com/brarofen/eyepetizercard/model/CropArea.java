package com.brarofen.eyepetizercard.model;

import java.io.Serializable;

/**
 * The shown part of a video: x, y, width and height are fractions of the original frame, whose
 * size in pixels is originWidth by originHeight. The whole frame is 0, 0, 1, 1.
 */
public class CropArea implements Serializable {
  public float x;
  public float y;
  public float width = 1f;
  public float height = 1f;
  public float originWidth;
  public float originHeight;
}
