/*
 * Base for chat messages that turns the sender into a title and avatar URL, and the creation time
 * into a relative subtitle. It decides whether to show a timestamp by comparing createTime with
 * lastMsgTime. Title and avatar fall back to an empty string when the user or the field is
 * missing.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.util.TextFormatUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 消息基类
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class MsgChatBaseModel extends Model {
  protected int id;
  protected long sequence;
  protected long createTime;
  protected ReplyModel.User user;
  /**
   * Comparison time for showTimeStamp, set from outside through the Lombok setter.
   */
  private long lastMsgTime;
  protected boolean isMock;

  @Override public String getLogId() {
    return id + "";
  }

  public boolean showTimeStamp() {
    // A zero creation time never shows a stamp. Otherwise the gap is measured in either direction
    // in milliseconds, so 6 minutes is 360000, which is above 300000 and shows.
    if (this.createTime == 0) {
      return false;
    }
    // 两条消息的间隔大于 5 分钟才显示
    return Math.abs(this.createTime - this.lastMsgTime) > (5 * 60 * 1000);
  }

  @Override public TemplateType getModelType() {
    return null;
  }

  @Override public CharSequence getTitle() {
    if (this.user != null && !TextUtils.isEmpty(this.user.getNickname())) {
      return this.user.getNickname();
    }
    return "";
  }

  @Override public String getCoverImageUrl() {
    if (this.user != null && this.user.getAvatar() != null) {
      return this.user.getAvatar();
    }
    return "";
  }

  @Override public String getSubTitle() {
    return TextFormatUtils.formatTimeAgo(this.createTime);
  }

  public enum MSG_TYPE {
    TEXT("text"),
    IMAGE("image"),
    VIDEO("video"),
    UGC_VIDEO("ugc_video"),
    UGC_PICTURE("ugc_picture"),
    TOPIC("topic"),
    TAG("tag");

    /**
     * Wire string for each type, such as "ugc_video" for UGC_VIDEO.
     */
    private String name;

    MSG_TYPE(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

  }
}
