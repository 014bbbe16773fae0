/*
 * A serializable data model for one comment reply on a video, filled from JSON through Gson field
 * names and enum serialized names. The Model overrides build its display data from the reply's own
 * author, its parent reply and its message. When the merge flag is set, mergeNickName replaces the
 * author's nickname as title. getPosterModel copies the message and author into a separate poster
 * model.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.SneakyThrows;

/**
 * equals and hashCode use only this class's fields and ignore any state held by Model.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ReplyModel extends Model implements Serializable {

  /**
   * Kept fixed so Java-serialized instances keep matching this class; changing it makes previously
   * serialized data unreadable.
   */
  private static final long serialVersionUID = 6578018246357477392L;

  /**
   * Each constant is bound to its exact JSON string; Gson leaves the field null for any string
   * that matches none of them.
   */
  public static enum ReplyStatus {
    @SerializedName("OFFLINE")
    OFFLINE, @SerializedName("DELETED")
    DELETED, @SerializedName("PUBLISHED")
    PUBLISHED
  }

  @Data
  @EqualsAndHashCode(callSuper = false)
  public static class ReplyBrief implements Serializable {

    private static final long serialVersionUID = -5476566869340007595L;

    private String id;
    private String message;
    private ReplyStatus replyStatus;
    private User user;
    private String imageUrl;
  }

  @Data
  @EqualsAndHashCode(callSuper = false)
  public static class User implements Serializable {

    private static final long serialVersionUID = -5497650323453744032L;

    private String uid;
    private String nickname;
    private String avatar;
    private boolean ifPgc;
    private String actionUrl;
    private boolean expert;
  }

  private String id;
  private int videoId;
  private String videoTitle;
  private long parentReplyId;
  private long rootReplyId;
  private String message;
  private String sequence;
  private ReplyStatus replyStatus;
  private String createTime;
  private User user;
  private boolean liked;
  private String likeCount;
  private String type;
  private ReplyBrief parentReply;
  private User parentReplyUser;
  private boolean showParentReply;
  private boolean showConversationButton;
  private String location;
  private VideoListType functionType;
  private ArrayList<ReplyModel> replyList;
  @Getter
  private boolean isSubReply = false;
  @Expose
  @Setter
  @Getter
  private List<AdTrackModel> adTrack;
  private String imageUrl;
  private float imageWidth;

  /**
   * likeCount is stored as text, so it is parsed here: "15" gives 15, while null or "12a" gives 0.
   */
  public int getLikeCountInt() {
    try {
      return Integer.parseInt(likeCount);
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Builds a new model on each call; with no user, only the comment content is set, and avatar,
   * nickname and uid stay unset.
   */
  public PosterModel getPosterModel() {
    PosterTopicCommentModel posterTopicCommentModel = new PosterTopicCommentModel();
    posterTopicCommentModel.setCommentContent(message);
    if (user != null) {
      posterTopicCommentModel.setAvatarUrl(user.avatar);
      posterTopicCommentModel.setNickname(user.nickname);
      posterTopicCommentModel.setUid(user.uid);
    }
    return posterTopicCommentModel;
  }

  @Override
  public String getCoverImageUrl() {
    // Returns an empty string rather than null when the reply has no author.
    return user == null ? "" : user.getAvatar();
  }

  // Replies are identified by their string id; a numeric model id is not supported.
  @Override
  @SneakyThrows
  public long getModelId() {
    // @SneakyThrows lets this checked exception escape undeclared, so every call fails.
    throw new Exception();
  }

  @Override
  public String getModelIdString() {
    return id;
  }

  protected String mergeNickName;
  protected String mergeSubTitle;

  protected boolean merge;

  @Getter
  @Setter
  private boolean isExpended;

  @Override
  public String getSubTitle() {
    // Needs both the parent reply and its user; a parent nickname "Ann" yields the res_replies
    // string followed by " @Ann".
    if (parentReply != null && parentReply.getUser() != null) {
      return EyepetizerApplication.getInstance().getString(R.string.res_replies)
          + " @" + parentReply.getUser().nickname;
    }
    return "";
  }

  @Override
  public CharSequence getDescription() {
    return this.message;
  }

  @Override
  public TemplateType getModelType() {
    return TemplateType.VIDEO_REPLY;
  }

  @Override
  public boolean enableLogClick() {
    return true;
  }

  @Override
  public boolean enableLogShow() {
    return true;
  }

  @Override
  public CharSequence getTitle() {
    // In merge mode mergeNickName is returned even if it is null, and the author is ignored.
    if (isMerge()) {
      return mergeNickName;
    }
    return user == null ? "" : user.nickname;
  }
}
