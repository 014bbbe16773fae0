package com.brarofen.eyepetizercard.model;

/**
 * A new fan: the notice title and time, with the user in body.
 */
public class NotifyFans implements Notify {
  public String title;
  public String time;
  public NotifyFavoriteUser body;
}
