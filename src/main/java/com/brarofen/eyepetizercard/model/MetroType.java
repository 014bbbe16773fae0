/*
 * String constants naming the two metro media kinds: video and image.
 */
package com.brarofen.eyepetizercard.model;

public class MetroType {
  public final static String VIDEO = "video";
  public final static String IMAGE = "image";
}
