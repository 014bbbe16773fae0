/*
 * Holds the share content for each target platform and turns its string codes into typed values.
 * Each of the six platform fields holds its own ShareDetail, filled by Gson or fastjson from the
 * JSON key named on it. Inside ShareDetail, the string setters for item type and platform map
 * incoming text to enums, falling back to WEB_PAGE and OTHERS, so a call to either setter never
 * leaves its field null. The raw source type string is wrapped on read in a SourceType value
 * compared by name, and the link is read either raw or passed through UrlUtils.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.graphics.Bitmap;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;

/**
 * ShareModel 按平台保存分享所需的图像和文字信息
 *
 * <Set 属性>
 * 1. weixinMoment-->微信朋友圈
 * 2. weixinChat-->微信好友
 * 3. weibo-->微博
 * 4. qq-->qq
 * 5. qqZone-->qq空间
 * 6. others-->其他
 *
 * <各属性说明>
 * 上方六个属性的对象类型是 ShareDetail
 * 包含该平台的标题/描述/链接/... 等等属性
 */

@Data
public class ShareModel implements Serializable {

  private static final long serialVersionUID = 8121659245023273162L;

  /**
   * Each platform field carries the same key for the fastjson and Gson annotations, so both
   * parsers map the same JSON to it.
   */
  @JSONField(name = "WECHAT_MOMENTS")
  @SerializedName("WECHAT_MOMENTS")
  @Expose
  public ShareDetail weixinMoment;

  @JSONField(name = "WECHAT_FRIENDS")
  @SerializedName("WECHAT_FRIENDS")
  @Expose
  public ShareDetail weixinChat;

  @JSONField(name = "WEIBO")
  @SerializedName("WEIBO")
  @Expose
  public ShareDetail weibo;

  @JSONField(name = "QQ")
  @SerializedName("QQ")
  @Expose
  public ShareDetail qq;

  @JSONField(name = "QQZONE")
  @SerializedName("QQZONE")
  @Expose
  public ShareDetail qqZone;

  @JSONField(name = "OTHERS")
  @SerializedName("OTHERS")
  @Expose
  public ShareDetail others;

  @Data
  public static class ShareDetail implements Serializable {

    private static final long serialVersionUID = -1407331684337846912L;
    @Expose
    public String sourceType;

    public ItemType itemType;

    @Expose private SharePlatform sharePlatform;

    @Expose
    public String title;

    @Expose
    private String description;

    @Expose
    private String imageUrl;

    /**
     * With no generated getLink, the link is read raw through getShareLink or transformed through
     * getShareUrl.
     */
    @Getter(AccessLevel.NONE)
    @Expose
    private String link;

    public String getShareLink() {
      return link;
    }

    /**
     * @return 经 UrlUtils 处理后的分享链接
     */
    public String getShareUrl() {
      // Computed again on every call and not stored back into link.
      return UrlUtils.buildUrl(this.link);
    }

    @Expose
    private String callbackUrl;

    @Expose
    private transient Bitmap imageBitmap;

    @Expose
    private String qrcodeLink;

    private String path;

    private String userName;

    private String env;

    private List<String> urlList;

    private String url;

    private String filesize;

    private float scale;

    private String coverBlurred;

    public String resourceId;

    public String shareInterfaceVersion;

    /**
     * Returns a new wrapper on each call and never null; a null sourceType yields a SourceType
     * whose name is null.
     */
    public SourceType getSourceType() {
      return new SourceType(sourceType);
    }

    /**
     * Takes the raw string rather than the enum, so any text, including null, ends up as some
     * ItemType.
     */
    public void setItemType(String src) {
      itemType = ItemType.getEnum(src);
    }

    public void setSharePlatform(String src) {
      sharePlatform = SharePlatform.getSharePlatformFromName(src);
    }

    public enum ItemType implements Serializable {
      @com.google.gson.annotations.SerializedName("IMAGE") IMAGE,//图片
      @com.google.gson.annotations.SerializedName("WEB_PAGE") WEB_PAGE,//网页链接
      @com.google.gson.annotations.SerializedName("VIDEO") VIDEO,//视频
      @com.google.gson.annotations.SerializedName("MINI_APP") MINIAPP;//小程序

      /**
       * Matching ignores case, so "video" gives VIDEO and both "mini_app" and "mini" give MINIAPP;
       * null, "WEB_PAGE" and any unmatched text all fall through to WEB_PAGE.
       */
      public static ItemType getEnum(String src) {
        if (IMAGE.name().equalsIgnoreCase(src)) {
          return IMAGE;
        }
        if (VIDEO.name().equalsIgnoreCase(src)) {
          return VIDEO;
        }
        if ("MINI_APP".equalsIgnoreCase(src) || "mini".equalsIgnoreCase(src)) {
          return MINIAPP;
        }
        return WEB_PAGE;
      }
    }

    public enum SharePlatform implements Serializable {
      @com.google.gson.annotations.SerializedName("WECHAT_FRIENDS") WEIXIN_CHAT,//微信
      @com.google.gson.annotations.SerializedName("WECHAT_MOMENTS") WEIXIN_MOMENTS,//朋友圈
      @com.google.gson.annotations.SerializedName("QQ") QQ,//qq
      @com.google.gson.annotations.SerializedName("QQZONE") QQZONE,//qq空间
      @com.google.gson.annotations.SerializedName("POSTER") POSTER,//海报
      @com.google.gson.annotations.SerializedName("CHAT") CHAT,//聊天
      @com.google.gson.annotations.SerializedName("WEIBO") WEIBO,//微博
      @com.google.gson.annotations.SerializedName("OTHERS") OTHERS,//其他
      @com.google.gson.annotations.SerializedName("COPY_LINK") COPY_LINK,//复制链接
      @com.google.gson.annotations.SerializedName("VIDEO") VIDEO;//视频

      /**
       * The two WeChat values are matched by their JSON keys, not by the constant names, and
       * "qzone" is accepted as well as "QQZONE"; null or unmatched text gives OTHERS.
       */
      public static SharePlatform getSharePlatformFromName(String src) {
        if ("WECHAT_FRIENDS".equalsIgnoreCase(src)) {
          return WEIXIN_CHAT;
        }
        if ("WECHAT_MOMENTS".equalsIgnoreCase(src)) {
          return WEIXIN_MOMENTS;
        }
        if (QQ.name().equalsIgnoreCase(src)) {
          return QQ;
        }
        if (QQZONE.name().equalsIgnoreCase(src) || "qzone".equalsIgnoreCase(src)) {
          return QQZONE;
        }
        if (WEIBO.name().equalsIgnoreCase(src)) {
          return WEIBO;
        }
        if (COPY_LINK.name().equalsIgnoreCase(src)) {
          return COPY_LINK;
        }
        if (POSTER.name().equalsIgnoreCase(src)) {
          return POSTER;
        }
        if (CHAT.name().equalsIgnoreCase(src)) {
          return CHAT;
        }
        if (VIDEO.name().equalsIgnoreCase(src)) {
          return VIDEO;
        }
        return OTHERS;
      }

      /**
       * The number is matched against declaration order: 0 is WEIXIN_CHAT, 4 is POSTER, 6 is WEIBO
       * and 9 is VIDEO. Reordering the constants changes this mapping. Any other number gives
       * OTHERS, and non-numeric text or null makes Integer.parseInt throw NumberFormatException.
       */
      public static SharePlatform getSharePlatformFromOrdinal(String src) {
        int id = Integer.parseInt(src);
        if (id == WEIXIN_CHAT.ordinal()) {
          return WEIXIN_CHAT;
        }
        if (id == WEIXIN_MOMENTS.ordinal()) {
          return WEIXIN_MOMENTS;
        }
        if (id == QQ.ordinal()) {
          return QQ;
        }
        if (id == QQZONE.ordinal()) {
          return QQZONE;
        }
        if (id == WEIBO.ordinal()) {
          return WEIBO;
        }
        if (id == COPY_LINK.ordinal()) {
          return COPY_LINK;
        }
        if (id == POSTER.ordinal()) {
          return POSTER;
        }
        if (id == CHAT.ordinal()) {
          return CHAT;
        }
        if (id == VIDEO.ordinal()) {
          return VIDEO;
        }
        return OTHERS;
      }
    }

    /**
     * A name wrapper rather than an enum, so any source type string survives parsing. The factory
     * methods return a new instance on each call, so comparisons must use equals rather than ==.
     */
    public static class SourceType implements Serializable {
      public static final String PGC = "PGC";
      public static final String UGC_VIDEO = "UGC_VIDEO";
      public static final String UGC_PICTURE = "UGC_PICTURE";
      public static final String TAG = "TAG";
      public static final String TAG_SQUARE = "TAG_SQUARE";
      public static final String TOPIC = "TOPIC";
      public static final String WEB_PAGE = "WEB_PAGE";
      public static final String RECOMMEND = "RECOMMEND";
      public String name;

      public SourceType() {
      }

      public SourceType(String name) {
        this.name = name;
      }

      public static SourceType UGC_TEXT() {
        return new SourceType("UGC_TEXT");
      }

      public static SourceType UGC_PICTURE() {
        return new SourceType("UGC_PICTURE");
      }

      public static SourceType UGC_VIDEO() {
        return new SourceType("UGC_VIDEO");
      }

      public static SourceType TAG() {
        return new SourceType("TAG");
      }

      public static SourceType PGC_VIDEO() {
        return new SourceType("PGC_VIDEO");
      }

      public static SourceType PGC() {
        return new SourceType("PGC");
      }

      public static SourceType TOPIC() {
        return new SourceType("TOPIC");
      }

      public static SourceType TAG_SQUARE() {
        return new SourceType("TAG_SQUARE");
      }

      public static SourceType VIDEO() {
        return new SourceType("VIDEO");
      }

      public static SourceType WEB_PAGE() {
        return new SourceType("WEB_PAGE");
      }

      public static SourceType RECOMMEND() {
        return new SourceType("RECOMMEND");
      }

      @Override
      public boolean equals(Object sourceType) {
        if (this == sourceType) return true;
        // The exact-class check keeps subclasses from being equal to a SourceType, and
        // Objects.equals treats two null names as equal.
        return sourceType != null &&
                SourceType.class == sourceType.getClass() &&
                Objects.equals(name, ((SourceType) sourceType).name);
      }

      @Override
      public int hashCode() {
        // Hashes the same single field that equals compares, so equal instances share a hash code,
        // including when name is null.
        return Objects.hash(name);
      }

      public String name() {
        return name;
      }
    }
  }
}
