package com.brarofen.eyepetizercard.model;

import java.io.Serializable;

/**
 * The lines drawn above and below a card; each is described by a Style (height, color, margin).
 * A null side draws no line of its own.
 */
public class SeparatorLine implements Serializable {
  public Style top;
  public Style bottom;
}
