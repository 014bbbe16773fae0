/*
 * Models a feed card parsed from JSON, whose nested MetroData payload carries UGC or video content
 * and also acts as an IVideoBundle that keeps playback state. The data_source and metro_data JSON
 * keys travel as strings: the fastjson getters serialize the MetroData objects back to JSON text,
 * and the setters parse incoming text into MetroData. MetroData then flattens itself in one of two
 * ways: into a map of UGC detail fields (getUgcDetailInfo, reached through getUgcTextInfo), or
 * into a VideoModel (covertVideoModel) for code built around that model. The nested static classes
 * mirror the JSON sub-objects that MetroData refers to.
 */
package com.brarofen.eyepetizercard.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.brarofen.eyepetizer.cards.widget.IVideoBundle;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.FollowModel;
import com.brarofen.eyepetizer.mvp.model.LabelNew;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.model.VideoPosterBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Metro extends ParserModel {
  /**
   * Bound to the "data_source" key only through the string getter and setter below, not as an
   * object.
   */
  public MetroData dataSource;
  public String link;
  /**
   * Main payload read by getUgcTextInfo; it can be filled either by parsing the "metro_data"
   * string or directly through setMetroObj.
   */
  public MetroData metroData;
  public String metroId;
  public String cardId;
  public String metroUniqueId;
  public String playOffsetPath;
  public String position;
  public String type;
  public int playStartPosition;
  public long showDuration;



  /**
   * Returns an empty string when serialization throws, so the output keeps a string value instead
   * of failing.
   */
  @JSONField(name = "data_source") public String getDataSource() {
    String result;
    try {
      result = JSON.toJSONString(dataSource);
    } catch (Exception ex) {
      result = "";
    }
    return result;
  }

  @JSONField(name = "metro_data") public String getMetroData() {
    String result;
    try {
      result = JSON.toJSONString(metroData);
    } catch (Exception ex) {
      result = "";
    }
    return result;
  }

  /**
   * serialize = false keeps this derived map out of fastjson output. It returns a new empty map
   * when metroData is null, and otherwise the map built by getUgcDetailInfo.
   */
  @JSONField(serialize = false)
  public HashMap<String, Object> getUgcTextInfo() {
    HashMap<String, Object> ugcTexts = new HashMap<>();

    if (metroData != null) {
      ugcTexts = metroData.getUgcDetailInfo();
    }

    return ugcTexts;
  }

  public void setCardId(String cardId) {
    this.cardId = cardId;
  }

  /**
   * A parse failure is printed and swallowed, and the assignment is skipped, so dataSource keeps
   * its previous value.
   */
  @JSONField(name = "data_source") public void setDataSource(String dataSource) {
    try {
      this.dataSource = JSON.parseObject(dataSource, MetroData.class);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setLink(String link) {
    this.link = link;
  }

  /**
   * As with setDataSource, a parse failure leaves the current metroData untouched.
   */
  @JSONField(name = "metro_data") public void setMetroData(String metroData) {
    try {
      this.metroData = JSON.parseObject(metroData, MetroData.class);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setMetroId(String metroId) {
    this.metroId = metroId;
  }

  /**
   * Sets the same field as setMetroData, but from an already built object, so no string parsing
   * happens.
   */
  public void setMetroObj(MetroData metroObj) {
    this.metroData = metroObj;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * One shape serves many card payloads, and it nests recursively through images, itemList and
   * video. Fields read from JSON sit alongside mutable playback counters (playCount, playPosition,
   * isMute) that the IVideoBundle methods below read and change.
   */
  public static class MetroData implements Serializable, IVideoBundle {
    public ArrayList<MetroData> images;
    public ImgInfo avatar;
    public PlayEndAd playEndAd;
    public Things<String> left;
    public Things<String> right;
    public FooterInfo footer;
    public ImgInfo background;
    public String resourceId;
    public String resourceType;
    public String subtitle;
    /**
     * Both annotations bind this field to the JSON key "type". If the key is absent, the
     * field stays "NORMAL".
     */
    @JSONField(name = "type")
    @SerializedName(value = "type")
    public String ugcType = "NORMAL";
    public String description;
    public Duration duration;
    public String tag;
    public String title;
    public String imageCount;
    public String url;
    public List<String> urlsWithWatermark;
    public String playUrlWatermark;
    public String realLocation;
    public String textPgc;
    public String descriptionEditor;
    public String style;
    public List<Tag> labels;
    public List<MetroData> itemList;
    public String privateMsgLink;
    public String playUrl;
    public String previewUrl;
    public ImgInfo cover;
    public List<Card> cardList;
    public Category category;
    public String name;
    public String text;
    public List<Option> moreOption;
    public String link;
    public List<PlayInfo> playInfo;
    public Map<String, String> commentExtraTrackingFields;
    public List<NavInfo.Nav> navList;
    public List<Tag> topics;
    public CropArea cropArea;
    public Tracking trackingData;
    public String publishTime;
    public List<Tag> topTags;
    public List<Tag> highlightTags;
    public List<Tag> tags;
    public MetroData video;
    public Author author;
    public Consumption consumption;
    public Follow followInfo;
    public List<IconGridItem> icons;
    public ShareInfo more;
    public boolean liked;
    public boolean collected;
    public boolean showFollowBtn;
    public String recommendLevel;
    public boolean followed;
    public Content content;
    public Location location;
    public String uid;
    public String videoId;
    public PlayerControl playCtrl;
    public int showDuration;
    public long delay;
    public int currentIndexLocal = 0;
    public ArrayList<ImgInfo> album;
    public List<VideoModel.Caption> subtitles;
    public VideoModel.DetailTracking detailTrackingData;
    public VideoPosterBean poster;
    public boolean isAd;
    public boolean isHot;
    public boolean isNew;
    public boolean hasReward;
    public String hotValue;
    public int playTimes;
    public String nearbyFeedLink;
    /**
     * Returned by cycleCount(); this class never assigns it.
     */
    int cycleCount;
    public int fansCount;
    public int followCount;
    public boolean isExpendLocal;
    public boolean tagFollowed;
    public String desc;
    public boolean showMoreBtn;
    public boolean showLockIcon;
    public String nick;
    public boolean isSlideAnimationImageGifPlayed;

    int playCount;

    /**
     * Null when the payload has no cover object.
     */
    @Override public String cover() {
      return cover != null ? cover.url : null;
    }

    @Override public int cycleCount() {
      return cycleCount;
    }

    @Override public Duration duration() {
      return duration;
    }

    /**
     * True only when autoplayTimes is nonzero and playCount has reached it exactly. For example,
     * with autoplayTimes 2, two playCountPlus(1) calls make it true, and a third call makes it
     * false again. With autoplayTimes 0 it is never true.
     */
    @Override public boolean isCompleted() {
      return playCtrl != null && playCtrl.autoplayTimes != 0 && playCtrl.autoplayTimes == playCount;
    }

    @Override public boolean isMute() {
      return isMute;
    }

    @Override public int loadingMode() {
      return 1;
    }

    @Override public int playCount() {
      return playCount;
    }

    /**
     * Adds delta in place and returns this so calls can be chained; a negative delta lowers the
     * count.
     */
    @Override public IVideoBundle playCountPlus(int delta) {
      playCount += delta;
      return this;
    }

    int playPosition;

    @Override public int playPosition() {
      return playPosition;
    }

    @Override public String preVideo() {
      return previewUrl;
    }

    /**
     * Starts true, so a bundle plays muted until setMute or toggleMute changes it.
     */
    boolean isMute = true;

    public void setMute(boolean mute) {
      isMute = mute;
    }

    @Override public IVideoBundle toggleMute() {
      isMute = !isMute;
      return this;
    }

    @Override public String video() {
      return playUrl;
    }

    @Override public String videoId() {
      return videoId;
    }

    @Override public String videoType() {
      return "normal";
    }

    @Override public IVideoBundle playCount(int playCount) {
      this.playCount = playCount;
      return this;
    }

    @Override public IVideoBundle playPosition(int offset) {
      this.playPosition = offset;
      return this;
    }

    /**
     * Each nested block adds its keys only when its source object exists, so a missing author
     * leaves out authorAvatar, authorUid and the other author keys. The flat fields further down
     * are always put, even when they are null. The "urls" key appears only for a non-empty images
     * list, and it can hold an empty list if every entry is skipped.
     */
    public HashMap<String, Object> getUgcDetailInfo() {
      HashMap<String, Object> ugcDetailInfo = new HashMap<>();

      if (author != null) {
        ugcDetailInfo.put("authorAvatar", author.avatar != null ? author.avatar.url : null);
        ugcDetailInfo.put("authorUid", author.uid);
        ugcDetailInfo.put("authorNick", author.nick);
        ugcDetailInfo.put("followed", author.followed);
        ugcDetailInfo.put("link", author.link);
      }

      if (location != null) {
        ugcDetailInfo.put("area", location.area);
        ugcDetailInfo.put("city", location.city);
        ugcDetailInfo.put("longitude", location.longitude);
        ugcDetailInfo.put("latitude", location.latitude);
      }

      if (consumption != null) {
        // Counts are stored as strings, so likeCount 12 becomes "12". Note that "collectCount" is
        // taken from collectionCount.
        ugcDetailInfo.put("likeCount", consumption.likeCount + "");
        ugcDetailInfo.put("collectCount", consumption.collectionCount + "");
        ugcDetailInfo.put("commentCount", consumption.commentCount + "");
      }

      ugcDetailInfo.put("isLike", liked);
      ugcDetailInfo.put("isCollect", collected);
      ugcDetailInfo.put("text", text);
      ugcDetailInfo.put("publishTime", publishTime);
      ugcDetailInfo.put("privateMsgLink", privateMsgLink);
      ugcDetailInfo.put("resourceId", resourceId);
      ugcDetailInfo.put("resourceType", resourceType);
      ugcDetailInfo.put("realLocation", realLocation);

      if (ManagerUtils.isNotEmptyCollection(images)) {
        ArrayList<String> urlList = new ArrayList<>();
        for (MetroData tempMetroData : images) {
          // Null entries and entries without a cover are skipped, so the list can be shorter than
          // images.
          if (tempMetroData == null || tempMetroData.cover == null) {
            continue;
          }
          urlList.add(tempMetroData.cover.url);
        }
        ugcDetailInfo.put("urls", urlList);
      }
      return ugcDetailInfo;
    }


    /**
     * Builds a new VideoModel from this payload. Title, poster, play URL, duration, play info and
     * covers come from the nested video object, not from this object's own fields of the same
     * names. Each numeric id is parsed separately, and a NumberFormatException is printed and
     * leaves only that id unset; for example, resourceId "abc" means setId is never called while
     * the rest of the conversion proceeds.
     */
    public VideoModel covertVideoModel() {
      VideoModel videoModel = new VideoModel();

      try {
        videoModel.setId(Integer.parseInt(resourceId));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }

      if (video != null) {
        videoModel.setTitle(video.title);
      }

      videoModel.setType(VideoModel.VideoType.getFromString(ugcType));
      videoModel.setDescription(text);
      videoModel.setDescriptionEditor(video != null ? video.descriptionEditor : null);
      // Falls back to textPgc when video is null or its descriptionEditor is empty, but only if
      // textPgc itself is non-empty.
      if (TextUtils.isEmpty(video != null ? video.descriptionEditor : null) && !TextUtils.isEmpty(textPgc)) {
        videoModel.setDescriptionEditor(textPgc);
      }
      videoModel.setDescriptionPgc(textPgc);
      videoModel.setCaptions(subtitles);
      videoModel.setVideoPosterBean(video != null ? video.poster : null);
      videoModel.setDetailTrackingData(detailTrackingData);

      //tag
      ArrayList<TagModel> tags = new ArrayList<>();
      if (ManagerUtils.isNotEmptyCollection(topics)) {
        // A topic whose id is not numeric is still added, just without an id.
        for (Tag tagEntry : topics) {
          TagModel tag = new TagModel();
          try {
            tag.setId(Integer.parseInt(tagEntry.id));
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
          tag.setName(tagEntry.title);
          tag.setActionUrl(tagEntry.link);
          tags.add(tag);
        }
      }
      // Always set, even as an empty list when topics is null or empty.
      videoModel.setTags(tags);

      //consumption
      VideoModel.Consumption consumption1 = new VideoModel.Consumption();
      // likeCount is passed to setCollectionCount and collectionCount to setRealCollectionCount,
      // which matches setCollected(liked) and setReallyCollected(collected) further down. An empty
      // Consumption is set when consumption is null.
      if (consumption != null) {
        consumption1.setCollectionCount(consumption.likeCount);
        consumption1.setShareCount(consumption.shareCount);
        consumption1.setReplyCount(consumption.commentCount);
        consumption1.setRealCollectionCount(consumption.collectionCount);
      }
      videoModel.setConsumption(consumption1);

      videoModel.setResourceId(resourceId);
      videoModel.setResourceType(resourceType);

      //author
      if (author != null) {
        VideoModel.Author owner = new VideoModel.Author();
        try {
          owner.setId(Long.parseLong(author.uid));
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }

        if (author.avatar != null) {
          owner.setIcon(author.avatar.url);
        }

        owner.setName(author.nick);
        owner.setDescription(author.description);
        owner.link = author.link;

        FollowModel follow = new FollowModel();
        follow.setFollowed(author.followed);
        follow.setItemType(author.type);
        follow.resourceId = author.uid;
        follow.resourceType = author.type;
        owner.setFollow(follow);
        // "pgc".equals is safe when author.type is null and is true only for the exact lower-case
        // value.
        owner.setIfPgc("pgc".equals(author.type));
        videoModel.setAuthor(owner);
      }

      //cover
      VideoModel.Cover coverModel = new VideoModel.Cover();
      if (video != null) {

        if(video.cover != null) {
          coverModel.setFeed(video.cover.url);
          coverModel.setDetail(video.cover.url);
          coverModel.setHomepage(video.cover.url);
        }

        if(video.background != null) {
          coverModel.setBlurred(video.background.url);
        }

        videoModel.setPlayUrl(video.playUrl);
        Things duration = video.duration;
        if (duration != null) {
          // This needs video.duration.value to hold an Integer, because the cast is not guarded.
          videoModel.setDuration((Integer) duration.value);
          videoModel.setDurationCompose(video.duration);
        }
      }
      if (category != null) {
        videoModel.setCategory(category.name);
      }
      ArrayList<VideoModel.PlayInfo> playInfoArrayList = new ArrayList<>();
      if (video != null && ManagerUtils.isNotEmptyCollection(video.playInfo)) {
        for (PlayInfo playInfoEntry : video.playInfo) {
          VideoModel.PlayInfo info = new VideoModel.PlayInfo();
          info.setHeight(playInfoEntry.height);
          info.setWidth(playInfoEntry.width);
          info.setName(playInfoEntry.name);
          try {
            // The type is upper-cased before the enum lookup. An unknown name or a null type is
            // printed, and the entry is still added without a type.
            info.setType(VideoModel.PlayInfo.Definition.valueOf(playInfoEntry.type.toUpperCase()));
          } catch (IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
          }
          info.setUrl(playInfoEntry.url);
          info.setUrlList(playInfoEntry.urlList);
          playInfoArrayList.add(info);
        }
      }

      videoModel.setPlayInfo(playInfoArrayList);


      videoModel.setCollected(liked);
      videoModel.setReallyCollected(collected);
      videoModel.setLibrary(recommendLevel);

      videoModel.setUrlsWithWatermark(urlsWithWatermark);
      videoModel.setPlayUrlWatermark(playUrlWatermark);


      videoModel.setRealLocation(realLocation);

      // When labels is null, no label list is set at all; only each label's title is copied.
      if (labels != null) {
        ArrayList<LabelNew> labelList = new ArrayList<>();
        for (Tag label : labels) {
          LabelNew labelNew = new LabelNew();
          labelNew.setText(label.title );
          labelList.add(labelNew);
        }
        videoModel.setLabelList(labelList);
      }

      //cover
      coverModel = new VideoModel.Cover();
      if (video != null && video.cover != null) {
        coverModel.setFeed(video.cover.url);
        coverModel.setSharing(video.cover.url);
        coverModel.setHomepage(video.cover.url);
        coverModel.setDetail(video.cover.url);
      }

      if (video != null && video.background != null) {
        coverModel.setBlurred(video.background.url);
      }

      videoModel.setCover(coverModel);


      // Uses the same skipping rule as getUgcDetailInfo: null entries and cover-less images do not
      // contribute URLs.
      if (ManagerUtils.isNotEmptyCollection(images)) {
        ArrayList<String> urls = new ArrayList<>();
        for (MetroData tempMetroData : images) {
          if (tempMetroData == null || tempMetroData.cover == null) {
            continue;
          }
          urls.add(tempMetroData.cover.url);
        }
        videoModel.setUrls(urls);
      }
      //Owner
      VideoModel.Owner owner = new VideoModel.Owner();
      if (author != null) {
        if(author.avatar != null) {
          owner.setAvatar(author.avatar.url);
        }
        owner.setNickname(author.nick);
        owner.setResourceId(author.uid);
        owner.setResourceType(author.type);
        owner.setActionUrl(author.link);
        try {
          owner.setUid(Integer.parseInt(author.uid));
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
        // The assignment also stores author.followed into this MetroData's own followed field, so
        // the conversion changes the source object.
        owner.setFollowed(followed = author.followed);
        videoModel.setOwner(owner);
      }

      videoModel.setPublishTime(publishTime);


      if (location != null) {
        videoModel.setArea(location.area);
        videoModel.setCity(location.city);
        videoModel.setLongitude(location.longitude);
        videoModel.setLatitude(location.latitude);
      }


      videoModel.setPrivateMessageActionUrl(privateMsgLink);

      return videoModel;
    }
  }

  public static class Location implements Serializable {
    public String area;
    public String city;
    /**
     * Coordinates default to 0.0 when the JSON omits them, and getUgcDetailInfo and
     * covertVideoModel pass them on unchanged.
     */
    public double latitude;
    public double longitude;
  }

  public static class PlayEndAd {
    public ImgInfo bgImg;
    public ImgInfo replayImg;
  }

  public static class Option implements Serializable{
    public String type;
    public String title;
  }

  public static class PlayerControl implements Serializable{
    public boolean autoplay;
    /**
     * isCompleted compares this limit with the bundle's playCount; 0 disables completion.
     */
    public int autoplayTimes;
    public boolean needCellular;
    public boolean needWifi;
    public boolean needWifiPreload;
  }

  public static class Category implements Serializable {
    public String id;
    public String name;
  }

  public static class ImgInfo implements Serializable {
    public Size imgInfo;
    public String url;
    public String shape;
  }



  public static class Tag implements Serializable {
    public String type;
    public String id;
    public String title;
    public String link;
    public ImgInfo logoImg;
    public String tagId;
    public String label;
    public Tracking trackingData;
  }

  public static class Author implements Serializable {
    public ImgInfo avatar;
    public String uid;
    public String link;
    public String nick;
    public String type;
    public String description;
    public boolean followed;
    public Tracking trackingData;
  }

  /**
   * The playCount here is a JSON count that the two flatten methods do not read; the bundle's own
   * playCount is separate.
   */
  public static class Consumption implements Serializable {
    public int commentCount;
    public int shareCount;
    public int likeCount;
    public int collectionCount;
    public int playCount;
  }


  public static class PlayInfo implements Serializable {
    public int width;
    public int height;
    public String name;
    public String type;
    public String url;
    public List<VideoModel.UrlInfo> urlList;
  }


  public static class FooterInfo implements Serializable {
    public Things<String> left;
    public Things<String> right;
  }
}
