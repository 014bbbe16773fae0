package com.brarofen.eyepetizercard.model;

import java.util.List;

/**
 * A notice from one or more users; type "multi" shows the description as a summary line, and key
 * "private_message" marks private message notices.
 */
public class NotifyMulti implements Notify {
  public String type;
  public String key;
  public String title;
  public String desc;
  public List<String> avatarList;
  public String link;
  public Tracking trackingData;
}
