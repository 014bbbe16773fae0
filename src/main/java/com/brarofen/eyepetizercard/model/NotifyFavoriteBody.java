package com.brarofen.eyepetizercard.model;

/**
 * What a favorite notice is about: an item (the metro fields) or a comment (commentContent, opened
 * through resourceLink).
 */
public class NotifyFavoriteBody extends Metro.MetroData {
  public String commentContent;
  public String resourceLink;
}
