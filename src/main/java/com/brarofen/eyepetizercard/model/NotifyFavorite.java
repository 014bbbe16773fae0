package com.brarofen.eyepetizercard.model;

import java.util.List;

/**
 * Users liked something of the current user. bodyType "item" or "comment" tells what body holds.
 */
public class NotifyFavorite implements Notify {
  public String id;
  public String title;
  public String desc;
  public String time;
  public List<String> avatarList;
  public String bodyType;
  public NotifyFavoriteBody body;
  public String link;
  public Tracking trackingData;
}
