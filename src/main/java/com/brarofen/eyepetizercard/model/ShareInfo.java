package com.brarofen.eyepetizercard.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.io.Serializable;
import java.util.List;

/**
 * What the share sheet of a card or page shares. sharePlatform, when given, limits the share
 * targets shown.
 */
public class ShareInfo extends Model {
  public ShareElement wechatSession;
  public ShareElement wechatTimeline;

  public List<String> sharePlatform;
  public String cardType;
  public String cardId;
  public String itemId;
  public String itemType;

  /**
   * Prefers the WeChat session image, then the timeline image. Returns "" rather than null when
   * neither has one.
   */
  public String getCover() {
    if (wechatSession != null && wechatSession.image != null) {
      return wechatSession.image.url;
    }
    if (wechatTimeline != null && wechatTimeline.image != null) {
      return wechatTimeline.image.url;
    }
    return "";
  }

  /**
   * Share info is no list item, so it has neither a title nor a template type.
   */
  @Override
  public CharSequence getTitle() {
    return null;
  }

  @Override
  public TemplateType getModelType() {
    return null;
  }

  public static class ShareElement implements Serializable {
    public Metro.ImgInfo image;
  }
}
