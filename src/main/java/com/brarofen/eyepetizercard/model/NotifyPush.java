package com.brarofen.eyepetizercard.model;

import java.util.List;

/**
 * A pushed notice: the first avatar is shown when there is one, icon otherwise.
 */
public class NotifyPush implements Notify {
  public String title;
  public String desc;
  public String time;
  public String icon;
  public List<String> avatarList;
  public boolean unread;
  public String link;
  public Tracking trackingData;
}
