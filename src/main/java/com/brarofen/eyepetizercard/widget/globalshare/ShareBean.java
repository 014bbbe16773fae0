/*
 * Serializable data holder for share configuration: a shareInfo payload, an itemList of share
 * entries and their count. Each entry carries an icon, type, title, tracking data and a DataBean
 * payload with the link, image and resource fields a share target needs.
 */
package com.brarofen.eyepetizercard.widget.globalshare;

import com.brarofen.eyepetizercard.model.Tracking;

import java.io.Serializable;
import java.util.List;

public class ShareBean implements Serializable {
  public ShareInfo.DataBean shareInfo;
  public List<ShareInfo> itemList;
  public int itemCount;

  public static class ShareInfo implements Serializable {
    public String icon;
    public String type;
    public String title;

    public DataBean data;
    public Tracking trackingData;

    public static class DataBean implements Serializable {
      public String platform;
      public String env;
      public String appId;
      public String path;
      public String url;
      public String coverBlurred;
      public String link;
      public String title;
      public String text;
      public String imageUrl;
      public String resourceId;
      public String resourceType;
      public String callback;
      public List<String> urlList;

      public String shareType;
      public String filesize;
      public float scale;

    }
  }
}
