package com.brarofen.eyepetizercard.model;

import java.io.Serializable;

/**
 * Four edges in dp. Used for both padding and margin of cards, metros and separator lines.
 */
public class Padding implements Serializable {
  public float left;
  public float top;
  public float right;
  public float bottom;
}
