package com.brarofen.eyepetizercard.model;

/**
 * Entry row of the notification centre, e.g. likes ("like_received") or new fans ("added_fans").
 * iconId is the drawable shown as its icon.
 */
public class NotifyNormal implements Notify {
  public String key;
  public String title;
  public int iconId;
  public String link;
  public Tracking trackingData;
}
