package com.brarofen.eyepetizercard.model;

import java.io.Serializable;

/**
 *
 * 描述: Metro Follow
 *
 */
public class Follow implements Serializable {
  public String textFollow;
  public String textUnfollow;
  public CardApi linkFollow;
  public CardApi linkUnfollow;
  public boolean followed;
  /**
   * The follow and unfollow requests as one object, used by brand intro cards.
   */
  public Link link;

  public static class Link implements Serializable {
    public CardApi followApi;
    public CardApi unfollowApi;
  }
}
