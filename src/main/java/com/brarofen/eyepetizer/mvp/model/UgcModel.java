package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * What user content (videos and pictures) has in common: the resource it stands for, its tags,
 * its poster and the latest reply shown under it. The fields are protected because subclasses
 * fall back on them directly.
 */
@EqualsAndHashCode(callSuper = false)
public abstract class UgcModel extends Model implements Serializable {

  private static final long serialVersionUID = 2950567916453470171L;

  @Expose
  @Getter
  @Setter
  protected String resourceId;
  @Expose
  @Getter
  @Setter
  protected List<TagModel> tags;
  @Expose
  @Getter
  @Setter
  protected VideoPosterBean videoPosterBean;
  @Expose
  @Getter
  @Setter
  protected RecentReply recentOnceReply;

  /**
   * The latest reply: who wrote it, what it says and where tapping the name leads.
   */
  @Getter
  @Setter
  public static class RecentReply implements Serializable {

    private static final long serialVersionUID = -5836183069219874301L;

    @Expose
    private String nickname;
    @Expose
    private String message;
    @Expose
    private String actionUrl;
  }
}
