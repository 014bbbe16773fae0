package com.brarofen.eyepetizercard.model;

import java.io.Serializable;

/**
 * A size with its width-to-height scale; x and y hold an on-screen position when a caller
 * records where a view sits.
 */
public class Size implements Serializable {
  public float width;
  public float height;
  public float scale;
  public float x;
  public float y;
}
