/*
 * Data model for a live room, with Lombok's @Data adding accessors. Video dimensions come from the
 * live video info, falling back to the replay video info. Only six fields survive parceling:
 * writeToParcel and the Parcel constructor must keep the same field order. Audience entries fill
 * their name and avatar by parsing a JSON userInfo string.
 */
package com.brarofen.eyepetizerlive.liveroom.roomutil.commondef;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.model.interfaces.ShareCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.json.JSONException;
import org.json.JSONObject;

@Data
public class RoomInfo implements Parcelable, ShareCall {

  public String roomId;
  public String groupId;
  public String roomInfo;
  public String roomName;
  public String intro;
  public String roomCreator;
  public String mixedPlayUrl;
  public List<AnchorInfo> pushers;
  public String audienceCount;
  public List<Audience> audiences;
  public String streamStatus;
  public String roomStatus;
  public String liveTotalTime;
  public int interval;
  public String custom;
  public String resourceType;
  public VideoModel.Cover cover;
  public String replayUrl;
  public String replayPlayUrl;
  public String replayCoverImg;
  public String liveRealStartDate;
  public String livePlanStartDate;
  public String orientation;
  public VideoInfo replayVideoInfo;
  public VideoInfo videoInfo;
  public int isShowReplayList;
  public int isAntiScreenRecord;
  public int isShowComment;
  public ResourceData resourceData;
  public long reserveCountdown;
  public String roomCreatorProfileLink;
  public int isReserve;
  public String roomCreatorUid;
  public String pageLabel;
  public String reservePageLabel;
  public String endPageLabel;
  public RoomLink roomLink;
  public String livePlanEndDate;

  /**
   * Falls back to replayVideoInfo only when videoInfo is null, and returns 0 when both are
   * missing.
   */
  public int getVideoWidth() {
    final VideoInfo videoInfo = this.videoInfo != null ? this.videoInfo : replayVideoInfo;
    return videoInfo != null ? videoInfo.width : 0;
  }

  /**
   * Unlike getVideoWidth, this also falls back when videoInfo's width is 0. With videoInfo {0,
   * 720} and replay {1280, 720}, width returns 0 but height returns 720, taken from the replay.
   */
  public int getVideoHeight() {
    final VideoInfo videoInfo = this.videoInfo != null && this.videoInfo.width != 0 ? this.videoInfo : replayVideoInfo;
    return videoInfo != null ? videoInfo.height : 0;
  }

  @Override
  public VideoModel.WaterMarks getWaterMarks() {
    return null;
  }

  /**
   * Requires cover to be set, because it is dereferenced directly.
   */
  @Override
  public String getShareCoverUrl() {
    return cover.getDetail();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes only these six fields. Everything else, such as cover, audiences or videoInfo, is
   * absent after unparceling.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.roomId);
    dest.writeString(this.roomInfo);
    dest.writeString(this.roomName);
    dest.writeString(this.roomCreator);
    dest.writeString(this.mixedPlayUrl);
    dest.writeList(this.pushers);
  }

  public RoomInfo() {
  }

  public RoomInfo(String roomId, String roomInfo, String roomName, String roomCreator, String mixedPlayUrl, List<AnchorInfo> pushers) {
    this.roomId = roomId;
    this.roomInfo = roomInfo;
    this.roomName = roomName;
    this.roomCreator = roomCreator;
    this.mixedPlayUrl = mixedPlayUrl;
    this.pushers = pushers;
  }

  /**
   * Reads the fields in the same order writeToParcel wrote them. Any reordering would shift every
   * later value.
   */
  protected RoomInfo(Parcel in) {
    this.roomId = in.readString();
    this.roomInfo = in.readString();
    this.roomName = in.readString();
    this.roomCreator = in.readString();
    this.mixedPlayUrl = in.readString();
    // readList appends into an existing list, so the list is created first.
    this.pushers = new ArrayList<AnchorInfo>();
    in.readList(this.pushers, AnchorInfo.class.getClassLoader());
  }

  public static final Parcelable.Creator<RoomInfo> CREATOR = new Parcelable.Creator<RoomInfo>() {
    @Override
    public RoomInfo createFromParcel(Parcel source) {
      return new RoomInfo(source);
    }

    @Override
    public RoomInfo[] newArray(int size) {
      return new RoomInfo[size];
    }
  };

  public static class VideoInfo {
    public int width;
    public int height;
    public float scale;
  }

  public static class ImageInfo {
    public String url;
  }

  public static class ResourceData {

    public String date;
    public String url;
    public String fileName;
    public VideoInfo info;
    public String size;
    public String time;
    public float duration;

  }

  public static class Audience {
    public String userId;
    public String userInfo;
    public String userName;
    public String userAvatar;

    /**
     * optString gives an empty string for missing keys. Malformed JSON leaves userName and
     * userAvatar unchanged and only prints the stack trace.
     */
    public void transferUserInfo() {
      try {
        JSONObject jsonObject = new JSONObject(userInfo);

        this.userName = jsonObject.optString("userName");
        this.userAvatar = jsonObject.optString("userAvatar");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public static class RoomLink implements Serializable {
    public String app;
    public String h5;
  }
}
