/*
 * Holds one video or user-posted item for the feed and detail screens, filled either from API JSON
 * through Gson or from a stored Video row, with small nested value types for covers, authors,
 * counts and play sources. Stream choice runs through getSuitablePlayInfo, which picks one
 * PlayInfo from playInfo using the static playback or download preference, then screen size and
 * Wi-Fi. getDownloadUrl and the PlayInfo cursor (getUrls, getUrl, switchToNextBackupUrl) build on
 * that choice. Clicks go through getAction, which branches on the list type held by helper, so
 * helper must be set before getFunctionType is called.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.communityshare.VideoShareUtil;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.model.Video;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.interfaces.LabelModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.ShareCall;
import com.brarofen.eyepetizer.player.utils.PlayerUtils;
import com.brarofen.eyepetizer.ui.activity.NewDetailActivity;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.TextFormatUtils;
import com.brarofen.eyepetizercard.model.Duration;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import common.logger.Logger;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok builds toString, equals and hashCode from this class's own fields only; callSuper = false
 * leaves UgcModel state out of equality.
 */
@ToString
@EqualsAndHashCode(callSuper = false)
public class VideoModel extends UgcModel implements Serializable, LabelModel, ShareCall {
  /**
   * These resource type values are compared against the inherited resourceType; getCoverImageUrl
   * has its own branch for RESOURCE_TYPE_UGC_PICTURE.
   */
  public static final String RESOURCE_TYPE_VIDEO = "video";
  public static final String RESOURCE_TYPE_UGC_PICTURE = "ugc_picture";
  public static final String RESOURCE_TYPE_UGC_VIDEO = "ugc_video";
  /**
   * A fixed serialVersionUID lets instances written with Java serialization be read back while the
   * class stays compatible; changing it makes earlier serialized data unreadable.
   */
  private static final long serialVersionUID = 6664729566552973313L;

  @Setter
  @Getter
  @ToString
  @EqualsAndHashCode(callSuper = false)
  @NoArgsConstructor
  @AllArgsConstructor
  public static class WaterMarks implements Serializable {
    private static final long serialVersionUID = -1386997902992916107L;

    @Expose private String topLeft;
    @Expose private String topRight;
    @Expose private String bottomLeft;
    @Expose private String bottomRight;
    @Expose private String center;
  }

  /**
   * Interaction counters kept as plain ints, so counts missing from the JSON read as 0.
   */
  @Setter
  @Getter
  @ToString
  @EqualsAndHashCode(callSuper = false)
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Consumption implements Serializable {
    private static final long serialVersionUID = -4187440015495093840L;
    private int collectionCount;
    private int shareCount;
    private int replyCount;
    private int realCollectionCount;
  }

  /**
   * One backup source of a PlayInfo; PlayInfo.getSize matches url against the current stream url
   * to report its size.
   */
  @Setter
  @Getter
  @ToString
  @EqualsAndHashCode(callSuper = false)
  public static class UrlInfo implements Serializable {
    private static final long serialVersionUID = -8988397201841935646L;
    private String name;
    private String url;
    private long size;
  }

  /**
   * The all-args constructor is private, so other code builds captions with the no-args
   * constructor and setters, or through Gson.
   */
  @Setter
  @Getter
  @ToString
  @EqualsAndHashCode(callSuper = false)
  @NoArgsConstructor
  @AllArgsConstructor(access = AccessLevel.PRIVATE)
  public static class Caption implements Serializable {
    private static final long serialVersionUID = 3210857350686192798L;
    private String type;
    private String url;
  }

  /**
   * The Video constructor fills raw from getRawWebUrl and forWeibo from getWebUrl.
   */
  @Setter
  @Getter
  @ToString
  @EqualsAndHashCode(callSuper = false)
  @NoArgsConstructor
  @AllArgsConstructor
  public static class WebUrl implements Serializable {
    private static final long serialVersionUID = 5802205194584828736L;
    private String raw;
    private String forWeibo;
  }

  /**
   * The all-args constructor takes feed, detail, sharing, blurred, homepage in that order; the
   * Video constructor passes an empty homepage.
   */
  @Setter
  @Getter
  @ToString
  @EqualsAndHashCode(callSuper = false)
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Cover implements Serializable {
    private static final long serialVersionUID = -1658668162418230923L;
    private String feed;
    private String detail;
    private String sharing;
    private String blurred;
    private String homepage;
  }

  /**
   * Author plugs into the Model contract: getModelId returns id, getTitle returns name,
   * getSubTitle returns description.
   */
  @Setter
  @Getter
  @ToString
  @EqualsAndHashCode(callSuper = false)
  public static class Author extends Model implements Serializable {
    private static final long serialVersionUID = -6455900557250299291L;
    private long id;
    private String icon;
    private String name;
    private String description;
    private int videoNum;
    private List<AdTrackModel> adTrack;
    private FollowModel follow;
    private boolean ifPgc;
    private boolean expert;
    public String link;

    @Override public long getModelId() {
      return id;
    }

    /**
     * No template type is given, so callers get null here and must handle it.
     */
    @Override public TemplateType getModelType() {
      return null;
    }

    @Override public CharSequence getTitle() {
      return name;
    }

    @Override public String getSubTitle() {
      return description;
    }
  }

  /**
   * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
   * adding or removing fields changes it.
   */
  @Getter
  @Setter
  @ToString
  @EqualsAndHashCode(callSuper = false)
  public static class Owner implements Serializable {
    private int uid;
    private String nickname;
    private String avatar;
    private String userType;
    private boolean ifPgc;
    private String description;
    private String area;
    private String gender;
    private long registDate;
    private long releaseDate;
    private String cover;
    private String actionUrl;
    private boolean followed;
    private boolean limitVideoOpen;
    private boolean expert;
    public String resourceId;
    public String resourceType;
  }

  @Setter
  @Getter
  @ToString
  @EqualsAndHashCode(callSuper = false)
  public static class Promotion implements Serializable {

    private String text;
  }

  /**
   * Gson reads "PANORAMIC" as VR_360; getFromString applies the same rule to plain strings.
   */
  public static enum VideoType {
    @com.google.gson.annotations.SerializedName("NORMAL")
    NORMAL, 

    @com.google.gson.annotations.SerializedName("PANORAMIC")
    VR_360;

    /**
     * Any other input, null included, gives NORMAL, because "PANORAMIC".equals(null) is false.
     */
    public static VideoType getFromString(String type) {
      if ("PANORAMIC".equals(type)) {
        return VR_360;
      }
      return NORMAL;
    }
  }

  /**
   * One stream at one definition, plus a cursor over its backup urls that lets playback move to
   * the next source after a failure.
   */
  @Setter
  @Getter
  @ToString
  @EqualsAndHashCode(callSuper = false)
  public static class PlayInfo implements Serializable {


    /**
     * The serialized names are lower case, with "four_k" mapping to FourK.
     */
    public static enum Definition implements Serializable {
      @com.google.gson.annotations.SerializedName("low")
      LOW, 

      @com.google.gson.annotations.SerializedName("normal")
      NORMAL, 

      @com.google.gson.annotations.SerializedName("high")
      HIGH,

      @com.google.gson.annotations.SerializedName("super")
      SUPER,

      @com.google.gson.annotations.SerializedName("four_k")
      FourK;
    }

    private static final long serialVersionUID = -2290794259723874515L;

    private String name;
    private Definition type;
    private String url;
    /**
     * Backup sources; getUrls() falls back to url when this is empty.
     */
    private List<UrlInfo> urlList;
    private int width;
    private int height;

    /**
     * Looks up the url the cursor points at among urlList and returns that entry's size. It
     * returns 0 when urlList is empty, the url is empty or nothing matches. Example: urlList [a
     * size 10, b size 20] with urlCount 1 gives url b and so 20.
     */
    public long getSize() {
      String url = getUrl();
      if (ManagerUtils.isEmptyCollection(urlList) || TextUtils.isEmpty(url)) {
        return 0L;
      }
      for (UrlInfo info : urlList) {
        if (url.equals(info.getUrl()))
          return info.size;
      }
      return 0L;
    }

    /**
     * Both fields are transient, so neither Gson nor Java serialization stores them: a restored
     * PlayInfo starts at index 0 and rebuilds its url list on first use.
     */
    private transient int urlCount = 0;
    private transient List<String> urls;

    /**
     * Indexes the lazily built list with urlCount. switchToNextBackupUrl keeps urlCount at most
     * size - 1, so the index stays in range while the list is unchanged.
     */
    public String getUrl() {
      return getUrls().get(urlCount);
    }

    /**
     * True while an entry follows the cursor. Example: 3 urls with urlCount 1 gives 1 < 2, true;
     * with urlCount 2 it gives false.
     */
    public boolean canSwitchToNextBackupUrl() {
      return urlCount < getUrls().size() - 1;
    }

    /**
     * Does nothing at the last entry, so repeated calls after failures stay on the final url.
     */
    public void switchToNextBackupUrl() {
      if (canSwitchToNextBackupUrl()) {
        urlCount += 1;
      }
    }

    /**
     * Playback sequence modes; Gson maps them from the exact serialized strings in the
     * annotations.
     */
    public static enum PlaySequence implements Serializable {
      @com.google.gson.annotations.SerializedName("自动播放")
      AUTO,

      @com.google.gson.annotations.SerializedName("单集播放")
      SINGLE,

      @com.google.gson.annotations.SerializedName("播完暂停")
      PAUSE;
    }

    /**
     * Builds the list only when the cached one is reported empty: the urlList entries in order, or
     * a single-element list holding url (which may be null) when urlList is empty. The list is
     * then cached, so later setUrl or setUrlList calls are not seen while it has entries. Example:
     * urlList empty and url "x" gives ["x"].
     */
    public List<String> getUrls() {
      if (ManagerUtils.isEmptyCollection(urls)) {
        urls = new ArrayList<String>();
        if (ManagerUtils.isEmptyCollection(urlList)) {
          urls.add(url);
        } else {
          for (UrlInfo info : urlList) {
            urls.add(info.getUrl());
          }
        }
      }
      return urls;
    }

    private void setUrlCount(int urlCount) {
      this.urlCount = urlCount;
    }

    private void setUrls(List<String> urls) {
      this.urls = urls;
    }

    /**
     * The Video constructor uses this form. width and height are not set here and stay 0.
     */
    public PlayInfo(String name, Definition type, String url, List<UrlInfo> urlList) {
      this.name = name;
      this.type = type;
      this.url = url;
      this.urlList = urlList;
    }

    /**
     * urlList stays null, so getUrls falls back to the single url.
     */
    public PlayInfo(String name, Definition type, String url) {
      this.name = name;
      this.type = type;
      this.url = url;
    }

    public PlayInfo() {
    }
  }

  @Setter
  @Getter
  @ToString
  @EqualsAndHashCode(callSuper = false)
  public static class DetailTracking implements Serializable {
    public String sensors;
  }

  /**
   * An instance field, not a constant. isDaily compares library against it, and setFEATURED can
   * change it for one model.
   */
  private String FEATURED = "featured";

  private String dataType;
  private int id;
  private long date;
  private String title;
  private String description;
  private String descriptionPgc;
  private String descriptionEditor;
  private String category;
  private Cover cover;
  private int duration;
  private Duration durationCompose;
  private String playUrl;
  private String url;
  private List<PlayInfo> playInfo;
  private WebUrl webUrl;
  private Consumption consumption;
  private CampaignModel campaign;
  private List<AdTrackModel> adTrack;
  private List<AdTrackModel> favoriteAdTrack;
  private List<AdTrackModel> shareAdTrack;
  private Author author;
  private WaterMarks waterMarks;
  private String area;
  private String city;
  private String realLocation;
  private Double longitude;
  private Double latitude;
  private Label label;

  private VideoType type;
  private boolean collected;
  private boolean reallyCollected;
  private boolean played;
  private String library;
  private List<LabelNew> labelList;
  private long lastViewTime;
  private String thumbPlayUrl;
  private String slogan;
  private int currentVideoPosition;
  /**
   * Starts at -1 instead of 0 until setSrc assigns a value.
   */
  private int src = -1;

  private Owner owner;
  private Promotion promotion;
  private String onlineStatus;
  private int count;
  private List<String> urls;
  private boolean addWatermark;
  private List<String> urlsWithWatermark; // 加水印的备用地址
  private String playUrlWatermark; // 加水印的地址
  private boolean dailyResource;
  private int indexOfPic; // 为多图片时，图片的index
  private boolean downNow;
  /**
   * The annotation maps the field to "subtitles", so Gson fills it.
   */
  @SerializedName("subtitles")
  private List<Caption> captions; // 字幕
  private int cardHeight;
  private int imageHeight;
  private int width;
  private int height;
  private String iconType;
  /**
   * 发表时间
   */
  private String publishTime;

  /**
   * Supplies the list type for getFunctionType and the data list for getAction. It is null until
   * setHelper, setVideoListType or the Video constructor sets it.
   */
  private DataListHelper helper;
  private boolean isExpended;

  private String detailUrl;
  private String detailUrlDesc;
  private String privateMessageActionUrl;
  private long playId;
  private long playStartTime;
  private long playBlockTime;
  private long playButterTime;
  private long playLastTime;

  public DetailTracking detailTrackingData;

  /**
   * Preferred definition when picking a download url.
   */
  private static PlayInfo.Definition userPreferCacheDefinition;


  /**
   * Preferred definition for playback.
   */
  private static PlayInfo.Definition userPreferDefinition;
  /**
   * Synchronized on VideoModel.class. The value is shared by every instance and is read by
   * getSuitablePlayInfo(false) to pick the playback stream.
   */
  public static synchronized void setUserPreferDefinition(PlayInfo.Definition userPreferDefinition) {
    VideoModel.userPreferDefinition = userPreferDefinition;
  }

  public static synchronized PlayInfo.Definition getUserPreferDefinition() {
    return VideoModel.userPreferDefinition;
  }

  /**
   * Lombok's equals asks the other object's canEqual, so only VideoModel instances and subclasses
   * can compare equal to a VideoModel.
   */
  @Override
  protected boolean canEqual(final Object other) {
    return other instanceof VideoModel;
  }

  /**
   * Like the other definition getters: a synthesized HIGH item when playInfo is null, and null
   * when the list exists but has no FourK entry.
   */
  public PlayInfo get4KPlayInfo() {
    return getPlayInfoItemByType(PlayInfo.Definition.FourK);
  }

  @Override
  public Action getAction() {
    // The returned Action reads helper and the model state only when the view is clicked, not when
    // getAction is called.
    return new Action() {

      @Override
      public void run(View view) {
        // helper == null is tested first; the || stops there, so getFunctionType, which
        // dereferences helper, is never reached without it. Discovery, favorites, follow lists and
        // the collect list for a logged-out user open the detail by id only.
        if (helper == null || getFunctionType() == VideoListType.DISCOVERY || getFunctionType() == VideoListType.FAVORITES ||
            (getFunctionType() == VideoListType.COLLECT && !AccountManager2.getInstance().isLoggedIn()) ||
            getFunctionType() == VideoListType.FOLLOW) {
          ActivityNavigator.openDetailById(view.getContext(), getId());
        } else if (getFunctionType() == VideoListType.CACHED) {
          // Cached items open only when PlayerUtils reports them downloaded; otherwise the click
          // does nothing.
          if (PlayerUtils.isDownloaded(VideoModel.this)) {
            Context context = view.getContext();
            VideoModel model = VideoModel.this;
            Intent intent = new Intent(context, NewDetailActivity.class);
            Bundle bundle = new Bundle();
            // Moves the helper's page position to this item's page and item index before the
            // helper is put in the bundle, so the detail screen opens at this entry of the cached
            // list.
            model.getHelper().getDataList().getPageHelper()
                .setPosition(model.getPageIndex(), model.getItemIndex(), 0);
            bundle.putParcelable("argu_data_list_helper", model.getHelper());
            bundle.putBoolean("argu_open_cached", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
            // The slide-in transition needs an Activity; other contexts start the screen without
            // it.
            if (context instanceof Activity) {
              ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
            }
          }
        } else {
          // Remaining list types pass the whole model, not only its id.
          ActivityNavigator.openDetailFromVideo(view.getContext(), VideoModel.this);
        }
      }
    };
  }

  public List<AdTrackModel> getAdTrack() {
    return adTrack;
  }

  public String getArea() {
    return area;
  }

  public Author getAuthor() {
    return author;
  }

  public CampaignModel getCampaign() {
    return campaign;
  }

  public List<Caption> getCaptions() {
    return captions;
  }

  public int getCardHeight() {
    return cardHeight;
  }

  public String getCategory() {
    return category;
  }

  public String getCity() {
    return city;
  }

  public Consumption getConsumption() {
    return consumption;
  }

  public int getCount() {
    return count;
  }

  public Cover getCover() {
    return cover;
  }

  @Override
  public String getCoverImageUrl() {
    // A user picture prefers cover.detail, then url, then playUrl, and reaches cover.getFeed()
    // only when all three are missing. Every other type returns "" without a cover, and cover.feed
    // otherwise. detail is tested only for null, so an empty detail string is returned as is.
    if (!TextUtils.isEmpty(resourceType) && resourceType.equals(RESOURCE_TYPE_UGC_PICTURE)) {
      // 图片使用详情图或原图
      if (cover != null && cover.getDetail() != null) {
        return cover.getDetail();
      } else if (!TextUtils.isEmpty(url)) {
        return url;
      } else if (!TextUtils.isEmpty(this.playUrl)) {
        return playUrl;
      }
    } else if (cover == null) {
      return "";
    }
    return cover.getFeed();
  }

  public int getCurrentVideoPosition() {
    return currentVideoPosition;
  }

  public String getDataType() {
    return dataType;
  }

  public long getDate() {
    return date;
  }

  public String getDescriptionEditor() {
    return descriptionEditor;
  }

  public String getDescriptionPgc() {
    return descriptionPgc;
  }

  public DetailTracking getDetailTrackingData() {
    return detailTrackingData;
  }

  public String getDetailUrl() {
    return detailUrl;
  }

  public String getDetailUrlDesc() {
    return detailUrlDesc;
  }

  @Override
  public String getDownloadUrl() {
    // A non-empty watermarked url wins when addWatermark is set. Otherwise the stream is chosen
    // with the download preference and its current backup url is used. playUrl is used when no
    // PlayInfo is chosen.
    if (addWatermark && !TextUtils.isEmpty(playUrlWatermark)) {
      return playUrlWatermark;
    }
    PlayInfo suitableInfo = getSuitablePlayInfo(true);
    if (suitableInfo != null) {
      Logger.debug("Robin",
          "definition:" + suitableInfo.type.name());
      return suitableInfo.getUrl();
    } else {
      return playUrl;
    }
  }

  /**
   * Always a single-element list wrapping getDownloadUrl, and that element may be null.
   */
  public List<String> getDownloadUrls() {
    List<String> urls = new ArrayList<String>();
    urls.add(getDownloadUrl());
    return urls;
  }

  public int getDuration() {
    return duration;
  }

  public Duration getDurationCompose() {
    return durationCompose;
  }

  public String getFEATURED() {
    return FEATURED;
  }

  public List<AdTrackModel> getFavoriteAdTrack() {
    return favoriteAdTrack;
  }

  /**
   * Dereferences helper with no null check, so callers must set a helper first, as getAction does.
   */
  public VideoListType getFunctionType() {
    return helper.getVideoListType();
  }

  public int getHeight() {
    return height;
  }

  public DataListHelper getHelper() {
    return helper;
  }

  public PlayInfo getHighPlayInfo() {
    return getPlayInfoItemByType(PlayInfo.Definition.HIGH);
  }

  public String getIconType() {
    return iconType;
  }

  public int getId() {
    return id;
  }

  public int getImageHeight() {
    return imageHeight;
  }

  public int getIndexOfPic() {
    return indexOfPic;
  }

  @Override
  public Label getLabel() {
    return label;
  }

  @Override
  public List<LabelNew> getLabelList() {
    return labelList;
  }

  public long getLastViewTime() {
    return lastViewTime;
  }

  public Double getLatitude() {
    return latitude;
  }

  public String getLibrary() {
    return library;
  }

  /**
   * The three card template names return the model type name itself; everything else returns
   * resourceType.
   */
  @Override public String getLogType() {
    if (TemplateType.VIDEO_SMALL_CARD.getApiTypeName().equals(getModelTypeName()) || TemplateType.UGC_SMALL_CARD.getApiTypeName().equals(getModelTypeName())
            || TemplateType.UGC_BIG_CARD.getApiTypeName().equals(getModelTypeName())) {
      return getModelTypeName();
    }
    return resourceType;
  }

  public Double getLongitude() {
    return longitude;
  }

  public PlayInfo getLowPlayInfo() {
    return getPlayInfoItemByType(PlayInfo.Definition.LOW);
  }

  @Override public long getModelId() {
    return id;
  }

  /**
   * Template names that TemplateType does not recognise fall back to VIDEO_CARD.
   */
  @Override public TemplateType getModelType() {
    TemplateType tt = TemplateType.getTemplateTypeFromType(getModelTypeName());
    return tt != null ? tt : TemplateType.VIDEO_CARD;
  }

  public PlayInfo getNormalPlayInfo() {
    return getPlayInfoItemByType(PlayInfo.Definition.NORMAL);
  }

  public String getOnlineStatus() {
    return onlineStatus;
  }

  public Owner getOwner() {
    return owner;
  }

  public long getPlayBlockTime() {
    return playBlockTime;
  }

  public long getPlayButterTime() {
    return playButterTime;
  }

  public long getPlayId() {
    return playId;
  }

  public List<PlayInfo> getPlayInfo() {
    return playInfo;
  }

  public long getPlayLastTime() {
    return playLastTime;
  }

  public long getPlayStartTime() {
    return playStartTime;
  }

  public String getPlayUrl() {
    return playUrl;
  }

  public String getPlayUrlWatermark() {
    return playUrlWatermark;
  }

  public String getPrivateMessageActionUrl() {
    return privateMessageActionUrl;
  }

  public Promotion getPromotion() {
    return promotion;
  }

  public String getPublishTime() {
    return publishTime;
  }

  public String getRealLocation() {
    return realLocation;
  }

  @Override public String getResourceId() {
    // With no resourceId, the numeric id stands in. Example: id 42 and resourceId null give "42".
    if (TextUtils.isEmpty(resourceId)) {
      return id + "";
    } else {
      return super.getResourceId();
    }
  }

  @Override
  public String getSectionTilte() {
    // Uses the parent model's template API name when the parent and its type exist, and the
    // inherited title otherwise.
    if (getParentModel() != null && getParentModel().getModelType() != null) {
      return getParentModel().getModelType().getApiTypeName();
    }
    return super.getSectionTilte();
  }

  public List<AdTrackModel> getShareAdTrack() {
    return shareAdTrack;
  }

  @Override
  public String getShareCoverUrl() {
    return VideoShareUtil.getShareCoverUrl(this);
  }

  public String getSlogan() {
    return slogan;
  }

  public int getSrc() {
    return src;
  }

  @Override
  public String getSubTitle() {
    return TextFormatUtils.formatCategoryLabel(this);
  }

  public PlayInfo getSuitablePlayInfo() {
    return getSuitablePlayInfo(false);
  }

  public PlayInfo getSuperPlayInfo() {
    return getPlayInfoItemByType(PlayInfo.Definition.SUPER);
  }

  public String getThumbPlayUrl() {
    return thumbPlayUrl;
  }

  @Override public String getTitle() {
    // Never returns null; a missing title becomes "".
    return title == null ? "" : title;
  }

  public VideoType getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public List<String> getUrls() {
    return urls;
  }

  public List<String> getUrlsWithWatermark() {
    return urlsWithWatermark;
  }

  @Override
  public WaterMarks getWaterMarks() {
    return waterMarks;
  }

  public WebUrl getWebUrl() {
    return webUrl;
  }

  public int getWidth() {
    return width;
  }

  public boolean isAddWatermark() {
    return addWatermark;
  }

  public boolean isCollected() {
    return collected;
  }

  public boolean isDaily() {
    // Compares the per-instance FEATURED value to library, so a null library gives false.
    return FEATURED.equals(library);
  }

  public boolean isDailyResource() {
    return dailyResource;
  }

  public boolean isDownNow() {
    return downNow;
  }

  public boolean isExpended() {
    return isExpended;
  }

  public boolean isPlayed() {
    return played;
  }

  public boolean isReallyCollected() {
    return reallyCollected;
  }

  public boolean isVr360() {
    // Only VR_360 counts; a null type gives false.
    return this.type == VideoType.VR_360;
  }

  public void setAdTrack(List<AdTrackModel> adTrack) {
    this.adTrack = adTrack;
  }

  public void setAddWatermark(boolean addWatermark) {
    this.addWatermark = addWatermark;
  }

  public void setArea(String area) {
    this.area = area;
  }

  public void setAuthor(Author author) {
    this.author = author;
  }

  public void setCampaign(CampaignModel campaign) {
    this.campaign = campaign;
  }

  public void setCaptions(List<Caption> captions) {
    this.captions = captions;
  }

  public void setCardHeight(int cardHeight) {
    this.cardHeight = cardHeight;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCollected(boolean collected) {
    this.collected = collected;
  }

  public void setConsumption(Consumption consumption) {
    this.consumption = consumption;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setCover(Cover cover) {
    this.cover = cover;
  }

  public void setCurrentVideoPosition(int currentVideoPosition) {
    this.currentVideoPosition = currentVideoPosition;
  }

  public void setDailyResource(boolean dailyResource) {
    this.dailyResource = dailyResource;
  }

  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  public void setDate(long date) {
    this.date = date;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setDescriptionEditor(String descriptionEditor) {
    this.descriptionEditor = descriptionEditor;
  }

  public void setDescriptionPgc(String descriptionPgc) {
    this.descriptionPgc = descriptionPgc;
  }

  public void setDetailTrackingData(DetailTracking detailTrackingData) {
    this.detailTrackingData = detailTrackingData;
  }

  public void setDetailUrl(String detailUrl) {
    this.detailUrl = detailUrl;
  }

  public void setDetailUrlDesc(String detailUrlDesc) {
    this.detailUrlDesc = detailUrlDesc;
  }

  public void setDownNow(boolean downNow) {
    this.downNow = downNow;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setDurationCompose(Duration durationCompose) {
    this.durationCompose = durationCompose;
  }

  public void setExpended(boolean isExpended) {
    this.isExpended = isExpended;
  }

  public void setFEATURED(String featured) {
    this.FEATURED = featured;
  }

  public void setFavoriteAdTrack(List<AdTrackModel> favoriteAdTrack) {
    this.favoriteAdTrack = favoriteAdTrack;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setHelper(DataListHelper helper) {
    this.helper = helper;
  }

  public void setIconType(String iconType) {
    this.iconType = iconType;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setImageHeight(int imageHeight) {
    this.imageHeight = imageHeight;
  }

  public void setIndexOfPic(int indexOfPic) {
    this.indexOfPic = indexOfPic;
  }

  public void setLabel(Label label) {
    this.label = label;
  }

  public void setLabelList(List<LabelNew> labelList) {
    this.labelList = labelList;
  }

  public void setLastViewTime(long lastViewTime) {
    this.lastViewTime = lastViewTime;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLibrary(String library) {
    this.library = library;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setOnlineStatus(String onlineStatus) {
    this.onlineStatus = onlineStatus;
  }

  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public void setPlayBlockTime(long playBlockTime) {
    this.playBlockTime = playBlockTime;
  }

  public void setPlayButterTime(long playButterTime) {
    this.playButterTime = playButterTime;
  }

  public void setPlayId(long playId) {
    this.playId = playId;
  }

  public void setPlayInfo(List<PlayInfo> playInfo) {
    this.playInfo = playInfo;
  }

  public void setPlayLastTime(long playLastTime) {
    this.playLastTime = playLastTime;
  }

  public void setPlayStartTime(long playStartTime) {
    this.playStartTime = playStartTime;
  }

  public void setPlayUrl(String playUrl) {
    this.playUrl = playUrl;
  }

  public void setPlayUrlWatermark(String playUrlWatermark) {
    this.playUrlWatermark = playUrlWatermark;
  }

  public void setPlayed(boolean played) {
    this.played = played;
  }

  public void setPrivateMessageActionUrl(String privateMessageActionUrl) {
    this.privateMessageActionUrl = privateMessageActionUrl;
  }

  public void setPromotion(Promotion promotion) {
    this.promotion = promotion;
  }

  public void setPublishTime(String publishTime) {
    this.publishTime = publishTime;
  }

  public void setRealLocation(String realLocation) {
    this.realLocation = realLocation;
  }

  public void setReallyCollected(boolean reallyCollected) {
    this.reallyCollected = reallyCollected;
  }

  public void setShareAdTrack(List<AdTrackModel> shareAdTrack) {
    this.shareAdTrack = shareAdTrack;
  }

  public void setSlogan(String slogan) {
    this.slogan = slogan;
  }

  public void setSrc(int src) {
    this.src = src;
  }

  public void setThumbPlayUrl(String thumbPlayUrl) {
    this.thumbPlayUrl = thumbPlayUrl;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(VideoType type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setUrls(List<String> urls) {
    this.urls = urls;
  }

  public void setUrlsWithWatermark(List<String> urlsWithWatermark) {
    this.urlsWithWatermark = urlsWithWatermark;
  }

  public void setVideoListType(VideoListType videoType) {
    // Replaces helper with a new DataListHelper built from the type, dropping the previous helper
    // and its data list.
    helper = new DataListHelper(videoType);
  }

  public void setWaterMarks(WaterMarks waterMarks) {
    this.waterMarks = waterMarks;
  }

  public void setWebUrl(WebUrl webUrl) {
    this.webUrl = webUrl;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  /**
   * A fresh HIGH entry wrapping playUrl with a localized label. It is never stored, so its backup
   * cursor is lost between calls, and with no urlList its getUrls gives [playUrl].
   */
  private PlayInfo createPlayInfoItem() {
    return new PlayInfo(EyepetizerApplication.getResString(R.string.high_quality),
        PlayInfo.Definition.HIGH, getPlayUrl());
  }

  /**
   * When playInfo is null this returns the synthesized HIGH item whatever type was asked for. An
   * empty list gives null. Null items are skipped and the first match wins.
   */
  private PlayInfo getPlayInfoItemByType(PlayInfo.Definition type) {
    if (getPlayInfo() == null) {
      return createPlayInfoItem();
    }
    for (PlayInfo item : getPlayInfo()) {
      if (item != null && type.equals(item.getType())) {
        return item;
      }
    }
    return null;
  }

  public VideoModel() {
  }

  @Override
  public String getDescription() {
    return description;
  }

  /**
   * Rebuilds a model from a stored Video row: description and descriptionEditor both take the
   * stored description, and helper takes the stored function type so getAction routes as the
   * original list did.
   */
  public VideoModel(Video dbModel) {
    // TypeToken keeps the List<PlayInfo> element type for Gson, which a plain class literal would
    // lose.
    Type type = new TypeToken<List<VideoModel.PlayInfo>>() {}.getType();

    id = dbModel.getItemId();
    date = dbModel.getDate();
    title = dbModel.getTitle();
    category = dbModel.getCategory();
    descriptionEditor = description = dbModel.getDescription();
    cover =
        new Cover(dbModel.getCoverForFeed(), dbModel.getCoverForDetail(),
            dbModel.getCoverForSharing(), dbModel.getCoverBlurred(), "");
    duration = dbModel.getDuration();
    playUrl = dbModel.getPlayUrl();
    videoPosterBean = dbModel.getPoster();
    // If parsing yields null, playInfo stays null and the definition getters return the
    // synthesized HIGH item.
    if (dbModel.getPlayInfoJSON() != null) {
      List<VideoModel.PlayInfo> list =
          (List<PlayInfo>) ManagerUtils.fromJsonType(dbModel.getPlayInfoJSON(), type);
      if (list != null) {
        playInfo = new ArrayList<VideoModel.PlayInfo>();
        for (VideoModel.PlayInfo info : list) {
          // Entries without a type are dropped. SUPER, HIGH and NORMAL are kept; every other type,
          // LOW and FourK included, is stored as LOW. Example: a stored FourK entry comes back as
          // LOW.
          if (info.getType() == null) {
            continue;
          }
          VideoModel.PlayInfo.Definition type2 = VideoModel.PlayInfo.Definition.LOW;
          if (info.getType().equals(VideoModel.PlayInfo.Definition.SUPER)) {
            type2 = VideoModel.PlayInfo.Definition.SUPER;
          } else if (info.getType().equals(VideoModel.PlayInfo.Definition.HIGH)) {
            type2 = VideoModel.PlayInfo.Definition.HIGH;
          } else if (info.getType().equals(VideoModel.PlayInfo.Definition.NORMAL)) {
            type2 = VideoModel.PlayInfo.Definition.NORMAL;
          }
          // New PlayInfo objects are built, so width and height stay 0 and these entries never
          // trip the screen-size checks in getSuitablePlayInfo.
          playInfo.add(new VideoModel.PlayInfo(info.getName(), type2, info.getUrl(), info
              .getUrlList()));
        }
      }
    }
    if (dbModel.getAuthorJSON() != null) {
      author =
          ManagerUtils.fromJsonClass(dbModel.getAuthorJSON(),
              VideoModel.Author.class);
    }
    webUrl = new WebUrl(dbModel.getRawWebUrl(), dbModel.getWebUrl());
    helper = new DataListHelper(dbModel.getFunctionType());
  }

  /**
   * With no entries, this returns the synthesized HIGH item. With exactly one entry, it returns
   * that entry and ignores all preferences. With two or more it looks up every definition, which
   * can now return null, and reuses fourInfo to hold the preferred pick.
   */
  public PlayInfo getSuitablePlayInfo(boolean cached) {
    EyepetizerApplication app = EyepetizerApplication.getInstance();
    PlayInfo suitableInfo = null;
    if (getPlayInfo() == null || getPlayInfo().size() == 0) {
      suitableInfo = createPlayInfoItem();
    } else if (getPlayInfo().size() == 1) {
      suitableInfo = getPlayInfo().get(0);
    } else {
      PlayInfo highInfo = getHighPlayInfo();
      PlayInfo normalInfo = getNormalPlayInfo();
      PlayInfo lowInfo = getLowPlayInfo();
      PlayInfo fourInfo = get4KPlayInfo();
      PlayInfo superInfo = getSuperPlayInfo();
      // For downloads only a NORMAL or HIGH preference is honoured; any other preference, or none,
      // clears fourInfo.
      if (cached) {
        if (userPreferCacheDefinition == null) {
          fourInfo = null;
        } else {
          switch (userPreferCacheDefinition) {
            case NORMAL:
              fourInfo = normalInfo;
              break;
            case HIGH:
              fourInfo = highInfo;
              break;
            default:
              fourInfo = null;
          }
        }
      } else {
        // For playback, LOW falls back to normal when there is no low entry, and FourK keeps the
        // 4K lookup already in fourInfo; no preference clears it.
        if (userPreferDefinition == null) {
          fourInfo = null;
        } else {
          switch (userPreferDefinition) {
            case LOW:
              fourInfo = lowInfo == null ? normalInfo : lowInfo;
              break;
            case NORMAL:
              fourInfo = normalInfo;
              break;
            case HIGH:
              fourInfo = highInfo;
              break;
            case SUPER:
              fourInfo = superInfo;
              break;
            case FourK:
              // fourInfo already holds the 4K entry
              break;
            default:
              fourInfo = null;
          }
        }
      }

      // A preferred entry that exists is returned at once, skipping the screen and network checks;
      // a missing one falls through to the automatic choice.
      if (fourInfo != null) {
        suitableInfo = fourInfo;
        return suitableInfo;
      }

      // Comparing with the longer and shorter screen sides makes the check independent of
      // orientation.
      int screenMax = Math.max(SystemUtil.getScreenWidth(app), SystemUtil.getScreenHeight(app));
      int screenMin = Math.min(SystemUtil.getScreenWidth(app), SystemUtil.getScreenHeight(app));

      // Steps down one level when a stream exceeds the screen, otherwise picks high on Wi-Fi and
      // normal elsewhere. Example: on a 1920x1080 screen with normal 1280x720 and high 1920x1080,
      // neither exceeds (1920 > 1920 is false), so Wi-Fi gives high and mobile data gives normal.
      // With only low and FourK entries, Wi-Fi gives null.
      if (normalInfo != null
          && (normalInfo.getWidth() > screenMax || normalInfo.getHeight() > screenMin)) {
        suitableInfo = lowInfo != null ? lowInfo : normalInfo;
      } else if (highInfo != null && (highInfo.getWidth() > screenMax
          || highInfo.getHeight() > screenMin)) {
        suitableInfo = normalInfo != null ? normalInfo : highInfo;
      } else if (NetworkUtil.isWifiConnected(app)) {
        suitableInfo = highInfo != null ? highInfo : normalInfo;
      } else {
        suitableInfo = normalInfo != null ? normalInfo : lowInfo;
      }

    }
    return suitableInfo;
  }

  /**
   * Shared by every instance and read by getSuitablePlayInfo(true), so it changes the download
   * choice for all models.
   */
  public static void setUserPreferCacheDefinition(PlayInfo.Definition userPreferCacheDefinition) {
    VideoModel.userPreferCacheDefinition = userPreferCacheDefinition;
  }

  /**
   * Every VideoModel reports that its display is logged.
   */
  @Override public boolean enableLogShow() {
    return true;
  }
}
