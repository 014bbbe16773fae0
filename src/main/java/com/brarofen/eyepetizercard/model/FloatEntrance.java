package com.brarofen.eyepetizercard.model;

import java.io.Serializable;

/**
 * An entry listed in Page.floatEntrance, with an image and a redirect URL.
 */
public class FloatEntrance implements Serializable {
  /**
   * "gif" shows the image as an animation.
   */
  public String type;
  public String redirectUrl;
  public Tracking trackingData;
  public Image image;

  /**
   * type "zip" names a zipped animation, anything else a picture url.
   */
  public static class Image implements Serializable {
    public String type;
    public String url;
  }
}
