package com.brarofen.eyepetizercard.model;

import java.util.List;

/**
 * One conversation in the private message list. The row opens link, its avatar opens userLink.
 */
public class NotifyPrivateMessage implements Notify {
  public String id;
  public String title;
  public String desc;
  public String time;
  public List<String> avatarList;
  public boolean unread;
  public boolean canDelete;
  public String link;
  public Tracking trackingData;
  public String userLink;
  public Tracking userTrackingData;
}
