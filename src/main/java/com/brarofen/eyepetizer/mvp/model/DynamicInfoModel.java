/*
 * Models one dynamic feed entry and exposes its user's title, avatar and badge flags through the
 * model interfaces, falling back to empty or false values when no user is present. The dynamicType
 * string selects follow, video or reply, and the resourceType and online status of simpleVideo
 * then narrow video and reply entries into display variants. Each of the five variant checks first
 * rejects entries whose video is offline, so a deleted resource matches none of them.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.IconTypeModel;
import com.brarofen.eyepetizer.mvp.base.interfaces.UserTypeModel;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString for every field listed below.
 */
@Data
public class DynamicInfoModel extends Model implements Serializable,
    UserTypeModel, IconTypeModel {

  static final long serialVersionUID = 6578018246357477392L;

  static final String FOLLOW_TYPE = "follow";
  static final String VIDEO_TYPE = "video";
  static final String REPLY_TYPE = "reply";

  // 资源类型与上线状态，不是动态类型
  static final String UGC_PICTURE_TYPE = "ugc_picture";
  static final String UGC_VIDEO_TYPE = "ugc_video";
  /**
   * Compared against simpleVideo's online status, not against dynamicType or resourceType.
   */
  static final String UGC_DELETE_TYPE = "OFFLINE";

  String dynamicType;  // 动态类型
  String text;  // 内容
  User user;  // 主视频用户对象

  // 合并的label,头像与昵称
  String mergeNickName;  // 合并后的昵称
  String mergeSubTitle;  // 合并后的副标题

  boolean merge;  // 是否是合并的item，为true时，展示mergeNickName
  long createDate;  // 时间戳

  // 动态内容
  VideoModel simpleVideo;  // 简要视频信息
  BriefCardModel briefCard;  // 卡片信息
  ReplyModel reply;      // 回复

  @Override
  public TemplateType getModelType() {
    return TemplateType.DYNAMIC_INFO;
  }

  @Override
  public CharSequence getTitle() {
    // With merge true the merged nickname is returned even if it is null; otherwise a missing user
    // gives an empty title.
    return merge ? mergeNickName : (user == null ? "" : user.getNickname());
  }

  @Override
  public String getSubTitle() {
    return text;
  }

  @Override
  public String getCoverImageUrl() {
    return user == null ? "" : user.getAvatar();
  }

  @Override
  public String getIconType() {
    // Fixed for all entries, whatever the user or dynamic type.
    return "round";
  }

  @Override
  public boolean isPgc() {
    return user == null ? false : user.isIfPgc();
  }

  @Override
  public boolean isExpert() {
    return user == null ? false : user.isExpert();
  }

  public boolean isFollowType() {
    return FOLLOW_TYPE.equals(dynamicType);
  }

  public boolean isVideo() {
    return VIDEO_TYPE.equals(dynamicType);
  }

  public boolean isReply() {
    return REPLY_TYPE.equals(dynamicType);
  }

  public boolean isDeleteType() {
    // An entry with no simpleVideo is never treated as deleted.
    return simpleVideo == null ? false : UGC_DELETE_TYPE.equals(simpleVideo.getOnlineStatus());
  }

  /**
     仅在DynamicType类型为video时，且resourceType为video时使用
   */
  public boolean isVideoType() {
    // The offline check runs first, so an offline resource returns false even when both type
    // strings match.
    if (isDeleteType()) {
      return false;
    }
    if (isVideo() && simpleVideo != null) {
      final String resourceType = simpleVideo.getResourceType();
      return VIDEO_TYPE.equals(resourceType);
    }
    return false;
  }
  /**
     仅在DynamicType类型为video时，且resourceType为ugc_picture时使用
   */
  public boolean isUgcPictureType() {
    if (isDeleteType()) {
      return false;
    }
    if (isVideo() && simpleVideo != null) {
      final String resourceType = simpleVideo.getResourceType();
      return UGC_PICTURE_TYPE.equals(resourceType);
    }
    return false;
  }

  /**
     仅在DynamicType类型为reply时，且resource为video/ugc_video时使用
   */
  public boolean isVideoReplyType() {
    if (isDeleteType()) {
      return false;
    }
    if (isReply() && simpleVideo != null) {
      final String resourceType = simpleVideo.getResourceType();
      // Example: dynamicType "reply" with resourceType "ugc_video" is true here, while
      // isUgcVideoTye is false for the same entry because it requires dynamicType "video".
      return VIDEO_TYPE.equals(resourceType) ||
            UGC_VIDEO_TYPE.equals(resourceType);
    }
    return false;
  }

  /**
     仅在DynamicType类型为reply时，且resource为ugc_picture时使用
   */
  public boolean isUgcPictureReplyType() {
    if (isDeleteType()) {
      return false;
    }
    if (isReply() && simpleVideo != null) {
      final String resourceType = simpleVideo.getResourceType();
      return UGC_PICTURE_TYPE.equals(resourceType);
    }
    return false;
  }

  /**
     仅在DynamicType类型为video时，且resourceType为ugc_video时使用
   */
  public boolean isUgcVideoTye() {
    if (isDeleteType()) {
      return false;
    }
    if (isVideo() && simpleVideo != null) {
      final String resourceType = simpleVideo.getResourceType();
      return UGC_VIDEO_TYPE.equals(resourceType);
    }
    return false;
  }

  /**
   * Must be Serializable because the outer model holds a User field and is itself serialized.
   */
  @Data
  public static class User implements Serializable {

    static final long serialVersionUID = -5497650323453744032L;

    int uid;
    String nickname;
    String avatar;  // 头像url
    boolean ifPgc;
    String description;
    String actionUrl;
    String cover;  // 封面url
    boolean followed;  // 是否关注了用户
    boolean expert;  // 是否是专家
  }
}
