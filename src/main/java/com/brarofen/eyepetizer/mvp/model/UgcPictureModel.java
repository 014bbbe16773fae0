/*
 * Holds one user-posted picture item as a serializable model, with three nested value types for
 * its counters (Consumption), its poster (Owner) and its image set (Cover). Callers fill it
 * through setters or the constructors, then read it back through getters. Several getters derive
 * values instead of returning the raw field: the title comes from the owner, and the picture and
 * cover image URLs each fall back between the url field and the cover's detail image. equals,
 * hashCode and toString read through those same getters, so they see the derived values. The
 * overrides at the end adapt the model to the label and template interfaces it implements.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.interfaces.LabelModel;

import java.io.Serializable;
import java.util.List;

/**
 * Value-style model: two instances are equal when every getter-visible value matches. It reports
 * the template type UGC_PICTURE_MODEL and the log type "ugc_picture".
 */
public class UgcPictureModel extends UgcModel implements Serializable, LabelModel {
  private int id;
  private String title;
  private String description;
  private String library;
  /**
   * Nested counters object. It may be null; equals and hashCode treat null as its own case.
   */
  private Consumption consumption;
  private int uid;
  private String area;
  private String city;
  /**
   * Boxed Double, so longitude and latitude can be absent (null). equals compares them with
   * Double.equals, which requires exactly the same value.
   */
  private Double longitude;
  private Double latitude;
  private long createTime;
  private long updateTime;
  private boolean collected;
  private boolean reallyCollected;
  private Owner owner;
  /**
   * Raw picture URL. Read it through getUrl, which falls back to the cover's detail image when
   * this is null or empty.
   */
  private String url;
  private int status;
  private long releaseTime;
  private Cover cover;
  /**
   * Plain and watermarked URL lists. Equality uses List.equals, which is order-sensitive, so the
   * same URLs in a different order make two models unequal.
   */
  private List<String> urls;
  private boolean addWatermark;
  private List<String> urlsWithWatermark;
  /**
   * Expanded state set through setExpended. Like every other field here it feeds equals and
   * hashCode, so toggling it changes the hash. Don't toggle it while the model is a HashMap key or
   * sits in a HashSet.
   */
  private boolean isExpended;
  /**
   * Layout sizes. They default to 0 until a setter or deserializer assigns them.
   */
  private int cardHeight;
  private int imageHeight;
  private int width;
  private int height;
  private String iconType;

  public UgcPictureModel() {
  }

  public int getId() {
    return id;
  }

  @Override
  public CharSequence getTitle() {
    // The title is the owner's nickname. It is "" when there is no owner, and can still be null if
    // the owner's nickname is null.
    return owner != null ? owner.getNickname() : "";
  }

  @Override
  public String getDescription() {
    return description;
  }

  public String getLibrary() {
    return library;
  }

  public Consumption getConsumption() {
    return consumption;
  }

  public int getUid() {
    return uid;
  }

  public String getArea() {
    return area;
  }

  public String getCity() {
    return city;
  }

  public Double getLongitude() {
    return longitude;
  }

  public Double getLatitude() {
    return latitude;
  }

  public long getCreateTime() {
    return createTime;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public boolean isCollected() {
    return collected;
  }

  public boolean isReallyCollected() {
    return reallyCollected;
  }

  public Owner getOwner() {
    return owner;
  }

  /**
   * Never returns null. The url field wins when it is non-empty, then the cover's detail image,
   * then "". Example: url null and cover detail "d" gives "d"; url "u" gives "u" whatever the
   * cover holds.
   */
  public String getUrl() {
    if (!TextUtils.isEmpty(url))
      return url;
    if (cover != null && !TextUtils.isEmpty(cover.getDetail()))
      return cover.getDetail();
    return "";
  }

  public int getStatus() {
    return status;
  }

  public long getReleaseTime() {
    return releaseTime;
  }

  public Cover getCover() {
    return cover;
  }

  public List<String> getUrls() {
    return urls;
  }

  public boolean isAddWatermark() {
    return addWatermark;
  }

  public List<String> getUrlsWithWatermark() {
    return urlsWithWatermark;
  }

  public boolean isExpended() {
    return isExpended;
  }

  public int getCardHeight() {
    return cardHeight;
  }

  public int getImageHeight() {
    return imageHeight;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public String getIconType() {
    return iconType;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setLibrary(String library) {
    this.library = library;
  }

  public void setConsumption(Consumption consumption) {
    this.consumption = consumption;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

  public void setArea(String area) {
    this.area = area;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public void setCollected(boolean collected) {
    this.collected = collected;
  }

  public void setReallyCollected(boolean reallyCollected) {
    this.reallyCollected = reallyCollected;
  }

  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setReleaseTime(long releaseTime) {
    this.releaseTime = releaseTime;
  }

  public void setCover(Cover cover) {
    this.cover = cover;
  }

  public void setUrls(List<String> urls) {
    this.urls = urls;
  }

  public void setAddWatermark(boolean addWatermark) {
    this.addWatermark = addWatermark;
  }

  public void setUrlsWithWatermark(List<String> urlsWithWatermark) {
    this.urlsWithWatermark = urlsWithWatermark;
  }

  /**
   * Parameter is named expended, while the field is isExpended; the getter is isExpended().
   */
  public void setExpended(boolean expended) {
    isExpended = expended;
  }

  public void setCardHeight(int cardHeight) {
    this.cardHeight = cardHeight;
  }

  public void setImageHeight(int imageHeight) {
    this.imageHeight = imageHeight;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setIconType(String iconType) {
    this.iconType = iconType;
  }

  /**
   * Overrides the parent's canEqual so equals can reject a peer that is not a UgcPictureModel. A
   * subclass that overrides canEqual can likewise refuse equality with plain instances.
   */
  @Override
  protected boolean canEqual(Object other) {
    return other instanceof UgcPictureModel;
  }

  /**
   * Checks identity and type first, then the primitive fields, then the object fields with
   * null-safe comparison. It returns false at the first mismatch. Only values read through this
   * class's getters take part.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof UgcPictureModel)) return false;
    final UgcPictureModel other = (UgcPictureModel) o;
    // The check asks the other object's canEqual, not this one's, so a subclass that narrows
    // canEqual keeps equality symmetric in both directions.
    if (!other.canEqual((Object) this)) return false;
    if (getId() != other.getId()) return false;
    if (getUid() != other.getUid()) return false;
    if (getCreateTime() != other.getCreateTime()) return false;
    if (getUpdateTime() != other.getUpdateTime()) return false;
    if (isCollected() != other.isCollected()) return false;
    if (isReallyCollected() != other.isReallyCollected()) return false;
    if (getStatus() != other.getStatus()) return false;
    if (getReleaseTime() != other.getReleaseTime()) return false;
    if (isAddWatermark() != other.isAddWatermark()) return false;
    if (isExpended() != other.isExpended()) return false;
    if (getCardHeight() != other.getCardHeight()) return false;
    if (getImageHeight() != other.getImageHeight()) return false;
    if (getWidth() != other.getWidth()) return false;
    if (getHeight() != other.getHeight()) return false;
    final java.lang.Object this$longitude = getLongitude();
    final java.lang.Object other$longitude = other.getLongitude();
    if (this$longitude == null ? other$longitude != null : !this$longitude.equals(other$longitude))
      return false;
    final java.lang.Object this$latitude = getLatitude();
    final java.lang.Object other$latitude = other.getLatitude();
    if (this$latitude == null ? other$latitude != null : !this$latitude.equals(other$latitude))
      return false;
    // This compares getTitle results, that is, the owners' nicknames (or "" without an owner). Two
    // models whose owners share a nickname match on this step.
    final java.lang.Object this$title = getTitle();
    final java.lang.Object other$title = other.getTitle();
    if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
    final java.lang.Object this$description = getDescription();
    final java.lang.Object other$description = other.getDescription();
    if (this$description == null ? other$description != null : !this$description.equals(other$description))
      return false;
    final java.lang.Object this$library = getLibrary();
    final java.lang.Object other$library = other.getLibrary();
    if (this$library == null ? other$library != null : !this$library.equals(other$library)) return false;
    final java.lang.Object this$consumption = getConsumption();
    final java.lang.Object other$consumption = other.getConsumption();
    if (this$consumption == null ? other$consumption != null : !this$consumption.equals(other$consumption))
      return false;
    final java.lang.Object this$area = getArea();
    final java.lang.Object other$area = other.getArea();
    if (this$area == null ? other$area != null : !this$area.equals(other$area)) return false;
    final java.lang.Object this$city = getCity();
    final java.lang.Object other$city = other.getCity();
    if (this$city == null ? other$city != null : !this$city.equals(other$city)) return false;
    final java.lang.Object this$owner = getOwner();
    final java.lang.Object other$owner = other.getOwner();
    if (this$owner == null ? other$owner != null : !this$owner.equals(other$owner)) return false;
    // This compares getUrl results, so a fallback can make the URLs match even when the raw url
    // fields differ. The cover is still compared separately on the next step.
    final java.lang.Object this$url = getUrl();
    final java.lang.Object other$url = other.getUrl();
    if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
    final java.lang.Object this$cover = getCover();
    final java.lang.Object other$cover = other.getCover();
    if (this$cover == null ? other$cover != null : !this$cover.equals(other$cover)) return false;
    final java.lang.Object this$urls = getUrls();
    final java.lang.Object other$urls = other.getUrls();
    if (this$urls == null ? other$urls != null : !this$urls.equals(other$urls)) return false;
    final java.lang.Object this$urlsWithWatermark = getUrlsWithWatermark();
    final java.lang.Object other$urlsWithWatermark = other.getUrlsWithWatermark();
    if (this$urlsWithWatermark == null ? other$urlsWithWatermark != null : !this$urlsWithWatermark.equals(other$urlsWithWatermark))
      return false;
    final java.lang.Object this$iconType = getIconType();
    final java.lang.Object other$iconType = other.getIconType();
    if (this$iconType == null ? other$iconType != null : !this$iconType.equals(other$iconType))
      return false;
    return true;
  }

  /**
   * Uses the same getters as equals, so equal models hash alike. The fold starts at 1 and
   * multiplies by 59 before adding each value. Booleans add 79 or 97, and null objects add 43.
   * Example: id 1 gives 1*59+1 = 60, then uid 2 gives 60*59+2 = 3542. Overflow wraps silently
   * under int arithmetic.
   */
  @Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    result = result * PRIME + getId();
    result = result * PRIME + getUid();
    final long $createTime = getCreateTime();
    // Folds the 64-bit time into 32 bits by XOR-ing the high half into the low half. Example:
    // 0x1_0000_0002 >>> 32 is 1, XOR with the value gives 0x1_0000_0003, and the int cast keeps 3.
    result = result * PRIME + (int) ($createTime >>> 32 ^ $createTime);
    final long $updateTime = getUpdateTime();
    result = result * PRIME + (int) ($updateTime >>> 32 ^ $updateTime);
    result = result * PRIME + (isCollected() ? 79 : 97);
    result = result * PRIME + (isReallyCollected() ? 79 : 97);
    result = result * PRIME + getStatus();
    final long $releaseTime = getReleaseTime();
    result = result * PRIME + (int) ($releaseTime >>> 32 ^ $releaseTime);
    result = result * PRIME + (isAddWatermark() ? 79 : 97);
    result = result * PRIME + (isExpended() ? 79 : 97);
    result = result * PRIME + getCardHeight();
    result = result * PRIME + getImageHeight();
    result = result * PRIME + getWidth();
    result = result * PRIME + getHeight();
    final java.lang.Object $longitude = getLongitude();
    result = result * PRIME + ($longitude == null ? 43 : $longitude.hashCode());
    final java.lang.Object $latitude = getLatitude();
    result = result * PRIME + ($latitude == null ? 43 : $latitude.hashCode());
    final java.lang.Object $title = getTitle();
    result = result * PRIME + ($title == null ? 43 : $title.hashCode());
    final java.lang.Object $description = getDescription();
    result = result * PRIME + ($description == null ? 43 : $description.hashCode());
    final java.lang.Object $library = getLibrary();
    result = result * PRIME + ($library == null ? 43 : $library.hashCode());
    final java.lang.Object $consumption = getConsumption();
    result = result * PRIME + ($consumption == null ? 43 : $consumption.hashCode());
    final java.lang.Object $area = getArea();
    result = result * PRIME + ($area == null ? 43 : $area.hashCode());
    final java.lang.Object $city = getCity();
    result = result * PRIME + ($city == null ? 43 : $city.hashCode());
    final java.lang.Object $owner = getOwner();
    result = result * PRIME + ($owner == null ? 43 : $owner.hashCode());
    final java.lang.Object $url = getUrl();
    result = result * PRIME + ($url == null ? 43 : $url.hashCode());
    final java.lang.Object $cover = getCover();
    result = result * PRIME + ($cover == null ? 43 : $cover.hashCode());
    final java.lang.Object $urls = getUrls();
    result = result * PRIME + ($urls == null ? 43 : $urls.hashCode());
    final java.lang.Object $urlsWithWatermark = getUrlsWithWatermark();
    result = result * PRIME + ($urlsWithWatermark == null ? 43 : $urlsWithWatermark.hashCode());
    final java.lang.Object $iconType = getIconType();
    result = result * PRIME + ($iconType == null ? 43 : $iconType.hashCode());
    return result;
  }

  @Override
  public String toString() {
    // Built from the getters, so the string shows the derived title and url rather than the raw
    // fields.
    return "UgcPictureModel(id=" + getId() + ", title=" + getTitle() + ", description=" + getDescription() + ", library=" + getLibrary() + ", consumption=" + getConsumption() + ", uid=" + getUid() + ", area=" + getArea() + ", city=" + getCity() + ", longitude=" + getLongitude() + ", latitude=" + getLatitude() + ", createTime=" + getCreateTime() + ", updateTime=" + getUpdateTime() + ", collected=" + isCollected() + ", reallyCollected=" + isReallyCollected() + ", owner=" + getOwner() + ", url=" + getUrl() + ", status=" + getStatus() + ", releaseTime=" + getReleaseTime() + ", cover=" + getCover() + ", urls=" + getUrls() + ", addWatermark=" + isAddWatermark() + ", urlsWithWatermark=" + getUrlsWithWatermark() + ", isExpended=" + isExpended() + ", cardHeight=" + getCardHeight() + ", imageHeight=" + getImageHeight() + ", width=" + getWidth() + ", height=" + getHeight() + ", iconType=" + getIconType() + ")";
  }

  /**
   * Four engagement counters, all ints. The only constructor takes all four, and equality covers
   * all four.
   */
  public static class Consumption implements Serializable {
    private int collectionCount;
    private int shareCount;
    private int replyCount;
    private int realCollectionCount;

    public Consumption(int collectionCount, int shareCount, int replyCount, int realCollectionCount) {
      this.collectionCount = collectionCount;
      this.shareCount = shareCount;
      this.replyCount = replyCount;
      this.realCollectionCount = realCollectionCount;
    }

    public int getCollectionCount() {
      return collectionCount;
    }

    public int getShareCount() {
      return shareCount;
    }

    public int getReplyCount() {
      return replyCount;
    }

    public int getRealCollectionCount() {
      return realCollectionCount;
    }

    public void setCollectionCount(int collectionCount) {
      this.collectionCount = collectionCount;
    }

    public void setShareCount(int shareCount) {
      this.shareCount = shareCount;
    }

    public void setReplyCount(int replyCount) {
      this.replyCount = replyCount;
    }

    public void setRealCollectionCount(int realCollectionCount) {
      this.realCollectionCount = realCollectionCount;
    }

    protected boolean canEqual(Object other) {
      return other instanceof Consumption;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof Consumption)) return false;
      final Consumption other = (Consumption) o;
      if (!other.canEqual((Object) this)) return false;
      if (getCollectionCount() != other.getCollectionCount()) return false;
      if (getShareCount() != other.getShareCount()) return false;
      if (getReplyCount() != other.getReplyCount()) return false;
      if (getRealCollectionCount() != other.getRealCollectionCount()) return false;
      return true;
    }

    @Override
    public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      result = result * PRIME + getCollectionCount();
      result = result * PRIME + getShareCount();
      result = result * PRIME + getReplyCount();
      result = result * PRIME + getRealCollectionCount();
      return result;
    }

    @Override
    public String toString() {
      return "UgcPictureModel.Consumption(collectionCount=" + getCollectionCount() + ", shareCount=" + getShareCount() + ", replyCount=" + getReplyCount() + ", realCollectionCount=" + getRealCollectionCount() + ")";
    }
  }

  /**
   * Poster profile with a no-arg constructor and setters. Its nickname supplies the outer model's
   * title, and its equals decides the owner step of the outer equals.
   */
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

    public Owner() {
    }

    public int getUid() {
      return uid;
    }

    public String getNickname() {
      return nickname;
    }

    public String getAvatar() {
      return avatar;
    }

    public String getUserType() {
      return userType;
    }

    public boolean isIfPgc() {
      return ifPgc;
    }

    public String getDescription() {
      return description;
    }

    public String getArea() {
      return area;
    }

    public String getGender() {
      return gender;
    }

    public long getRegistDate() {
      return registDate;
    }

    public long getReleaseDate() {
      return releaseDate;
    }

    public String getCover() {
      return cover;
    }

    public String getActionUrl() {
      return actionUrl;
    }

    public boolean isFollowed() {
      return followed;
    }

    public boolean isLimitVideoOpen() {
      return limitVideoOpen;
    }

    public boolean isExpert() {
      return expert;
    }

    public void setUid(int uid) {
      this.uid = uid;
    }

    public void setNickname(String nickname) {
      this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
      this.avatar = avatar;
    }

    public void setUserType(String userType) {
      this.userType = userType;
    }

    public void setIfPgc(boolean ifPgc) {
      this.ifPgc = ifPgc;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public void setArea(String area) {
      this.area = area;
    }

    public void setGender(String gender) {
      this.gender = gender;
    }

    public void setRegistDate(long registDate) {
      this.registDate = registDate;
    }

    public void setReleaseDate(long releaseDate) {
      this.releaseDate = releaseDate;
    }

    public void setCover(String cover) {
      this.cover = cover;
    }

    public void setActionUrl(String actionUrl) {
      this.actionUrl = actionUrl;
    }

    public void setFollowed(boolean followed) {
      this.followed = followed;
    }

    public void setLimitVideoOpen(boolean limitVideoOpen) {
      this.limitVideoOpen = limitVideoOpen;
    }

    public void setExpert(boolean expert) {
      this.expert = expert;
    }

    protected boolean canEqual(Object other) {
      return other instanceof Owner;
    }

    /**
     * Same pattern as the outer equals: primitives and dates first, then the string fields
     * null-safely. Every field of Owner is compared.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof Owner)) return false;
      final Owner other = (Owner) o;
      if (!other.canEqual((Object) this)) return false;
      if (getUid() != other.getUid()) return false;
      if (isIfPgc() != other.isIfPgc()) return false;
      if (getRegistDate() != other.getRegistDate()) return false;
      if (getReleaseDate() != other.getReleaseDate()) return false;
      if (isFollowed() != other.isFollowed()) return false;
      if (isLimitVideoOpen() != other.isLimitVideoOpen()) return false;
      if (isExpert() != other.isExpert()) return false;
      final java.lang.Object this$nickname = getNickname();
      final java.lang.Object other$nickname = other.getNickname();
      if (this$nickname == null ? other$nickname != null : !this$nickname.equals(other$nickname))
        return false;
      final java.lang.Object this$avatar = getAvatar();
      final java.lang.Object other$avatar = other.getAvatar();
      if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar)) return false;
      final java.lang.Object this$userType = getUserType();
      final java.lang.Object other$userType = other.getUserType();
      if (this$userType == null ? other$userType != null : !this$userType.equals(other$userType))
        return false;
      final java.lang.Object this$description = getDescription();
      final java.lang.Object other$description = other.getDescription();
      if (this$description == null ? other$description != null : !this$description.equals(other$description))
        return false;
      final java.lang.Object this$area = getArea();
      final java.lang.Object other$area = other.getArea();
      if (this$area == null ? other$area != null : !this$area.equals(other$area)) return false;
      final java.lang.Object this$gender = getGender();
      final java.lang.Object other$gender = other.getGender();
      if (this$gender == null ? other$gender != null : !this$gender.equals(other$gender)) return false;
      final java.lang.Object this$cover = getCover();
      final java.lang.Object other$cover = other.getCover();
      if (this$cover == null ? other$cover != null : !this$cover.equals(other$cover)) return false;
      final java.lang.Object this$actionUrl = getActionUrl();
      final java.lang.Object other$actionUrl = other.getActionUrl();
      if (this$actionUrl == null ? other$actionUrl != null : !this$actionUrl.equals(other$actionUrl))
        return false;
      return true;
    }

    @Override
    public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      result = result * PRIME + getUid();
      result = result * PRIME + (isIfPgc() ? 79 : 97);
      final long $registDate = getRegistDate();
      // Same high-XOR-low fold as the outer hashCode, applied to the registration and release
      // dates.
      result = result * PRIME + (int) ($registDate >>> 32 ^ $registDate);
      final long $releaseDate = getReleaseDate();
      result = result * PRIME + (int) ($releaseDate >>> 32 ^ $releaseDate);
      result = result * PRIME + (isFollowed() ? 79 : 97);
      result = result * PRIME + (isLimitVideoOpen() ? 79 : 97);
      result = result * PRIME + (isExpert() ? 79 : 97);
      final java.lang.Object $nickname = getNickname();
      result = result * PRIME + ($nickname == null ? 43 : $nickname.hashCode());
      final java.lang.Object $avatar = getAvatar();
      result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
      final java.lang.Object $userType = getUserType();
      result = result * PRIME + ($userType == null ? 43 : $userType.hashCode());
      final java.lang.Object $description = getDescription();
      result = result * PRIME + ($description == null ? 43 : $description.hashCode());
      final java.lang.Object $area = getArea();
      result = result * PRIME + ($area == null ? 43 : $area.hashCode());
      final java.lang.Object $gender = getGender();
      result = result * PRIME + ($gender == null ? 43 : $gender.hashCode());
      final java.lang.Object $cover = getCover();
      result = result * PRIME + ($cover == null ? 43 : $cover.hashCode());
      final java.lang.Object $actionUrl = getActionUrl();
      result = result * PRIME + ($actionUrl == null ? 43 : $actionUrl.hashCode());
      return result;
    }

    @Override
    public String toString() {
      return "UgcPictureModel.Owner(uid=" + getUid() + ", nickname=" + getNickname() + ", avatar=" + getAvatar() + ", userType=" + getUserType() + ", ifPgc=" + isIfPgc() + ", description=" + getDescription() + ", area=" + getArea() + ", gender=" + getGender() + ", registDate=" + getRegistDate() + ", releaseDate=" + getReleaseDate() + ", cover=" + getCover() + ", actionUrl=" + getActionUrl() + ", followed=" + isFollowed() + ", limitVideoOpen=" + isLimitVideoOpen() + ", expert=" + isExpert() + ")";
    }
  }

  /**
   * Five image URL variants, set only through the constructor or setters. The detail value is what
   * getUrl and getCoverImageUrl fall back to or prefer.
   */
  public static class Cover implements Serializable {
    private String feed;
    private String detail;
    private String sharing;
    private String blurred;
    private String homepage;

    public Cover(String feed, String detail, String sharing, String blurred, String homepage) {
      this.feed = feed;
      this.detail = detail;
      this.sharing = sharing;
      this.blurred = blurred;
      this.homepage = homepage;
    }

    public String getFeed() {
      return feed;
    }

    public String getDetail() {
      return detail;
    }

    public String getSharing() {
      return sharing;
    }

    public String getBlurred() {
      return blurred;
    }

    public String getHomepage() {
      return homepage;
    }

    public void setFeed(String feed) {
      this.feed = feed;
    }

    public void setDetail(String detail) {
      this.detail = detail;
    }

    public void setSharing(String sharing) {
      this.sharing = sharing;
    }

    public void setBlurred(String blurred) {
      this.blurred = blurred;
    }

    public void setHomepage(String homepage) {
      this.homepage = homepage;
    }

    protected boolean canEqual(Object other) {
      return other instanceof Cover;
    }

    /**
     * Compares all five strings null-safely in declaration order.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof Cover)) return false;
      final Cover other = (Cover) o;
      if (!other.canEqual((Object) this)) return false;
      final java.lang.Object this$feed = getFeed();
      final java.lang.Object other$feed = other.getFeed();
      if (this$feed == null ? other$feed != null : !this$feed.equals(other$feed)) return false;
      final java.lang.Object this$detail = getDetail();
      final java.lang.Object other$detail = other.getDetail();
      if (this$detail == null ? other$detail != null : !this$detail.equals(other$detail)) return false;
      final java.lang.Object this$sharing = getSharing();
      final java.lang.Object other$sharing = other.getSharing();
      if (this$sharing == null ? other$sharing != null : !this$sharing.equals(other$sharing)) return false;
      final java.lang.Object this$blurred = getBlurred();
      final java.lang.Object other$blurred = other.getBlurred();
      if (this$blurred == null ? other$blurred != null : !this$blurred.equals(other$blurred)) return false;
      final java.lang.Object this$homepage = getHomepage();
      final java.lang.Object other$homepage = other.getHomepage();
      if (this$homepage == null ? other$homepage != null : !this$homepage.equals(other$homepage))
        return false;
      return true;
    }

    /**
     * When all five strings are null, the fold gives 102, 6061, 357642, 21100921, then 1244954382.
     */
    @Override
    public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final java.lang.Object $feed = getFeed();
      result = result * PRIME + ($feed == null ? 43 : $feed.hashCode());
      final java.lang.Object $detail = getDetail();
      result = result * PRIME + ($detail == null ? 43 : $detail.hashCode());
      final java.lang.Object $sharing = getSharing();
      result = result * PRIME + ($sharing == null ? 43 : $sharing.hashCode());
      final java.lang.Object $blurred = getBlurred();
      result = result * PRIME + ($blurred == null ? 43 : $blurred.hashCode());
      final java.lang.Object $homepage = getHomepage();
      result = result * PRIME + ($homepage == null ? 43 : $homepage.hashCode());
      return result;
    }

    @Override
    public String toString() {
      return "UgcPictureModel.Cover(feed=" + getFeed() + ", detail=" + getDetail() + ", sharing=" + getSharing() + ", blurred=" + getBlurred() + ", homepage=" + getHomepage() + ")";
    }
  }

  /**
   * Always returns null, so code reading labels through LabelModel must handle a null label for
   * picture items.
   */
  @Override
  public Label getLabel() {
    return null;
  }

  /**
   * Also always null rather than an empty list. Callers must null-check before iterating.
   */
  @Override
  public List<LabelNew> getLabelList() {
    return null;
  }

  @Override
  public String getCoverImageUrl() {
    // Prefers the cover's detail image, falls back to the picture url
    if (cover != null && !TextUtils.isEmpty(cover.getDetail()))
      return cover.getDetail();
    // Returns "" rather than null when neither source has a value. Note the order is the reverse
    // of getUrl: with url "u" and cover detail "d", getUrl gives "u" but this gives "d".
    return TextUtils.isEmpty(url) ? "" : url;
  }

  @Override
  public String getResourceId() {
    // Uses the parent's resource id unless it is null or empty, in which case it uses the decimal
    // form of id. Example: parent id "" and id 42 give "42".
    return TextUtils.isEmpty(super.getResourceId()) ? id + "" : super.getResourceId();
  }

  @Override
  public long getModelId() {
    // Widens the int id to long, so the model id always matches the id compared in equals.
    return id;
  }

  @Override
  public String getLogType() {
    // Fixed tag for every instance, independent of any field.
    return "ugc_picture";
  }

  @Override
  public TemplateType getModelType() {
    // Ties every instance to the UGC_PICTURE_MODEL template, whatever its content.
    return TemplateType.UGC_PICTURE_MODEL;
  }
}
