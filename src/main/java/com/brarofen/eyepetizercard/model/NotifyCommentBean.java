package com.brarofen.eyepetizercard.model;

import com.brarofen.eyepetizercard.widget.globalcomment.model.CommentBean;

/**
 * A comment notice: the comment (commentInfo) and the item it was written on (resourceInfo).
 */
public class NotifyCommentBean implements Notify {
  /**
   * "link" rows open their target directly and show no quote arrow.
   */
  public String key;
  public boolean unread;
  /**
   * Local state: whether the comment text is shown expanded.
   */
  public boolean isExpend;
  public CommentBean.ItemListBean commentInfo;
  public ResourceInfo resourceInfo;
  public Tracking trackingData;

  public static class ResourceInfo extends Metro.MetroData {
  }
}
