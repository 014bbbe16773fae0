package com.brarofen.eyepetizercard.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user row with a follow button.
 */
public class NotifyFavoriteUser implements Notify {
  public String uid;
  /**
   * The user type passed to follow and unfollow.
   */
  public String type;
  public String nick;
  /**
   * A Metro.ImgInfo (url and shape) or a plain url.
   */
  public Object avatar;
  public boolean followed;
  public String link;
  public Tracking trackingData;

  /**
   * An avatar object becomes a Metro.ImgInfo; anything else, such as a url string, is kept as
   * given.
   */
  @JSONField(name = "avatar")
  public void setAvatar(Object avatar) {
    if (avatar instanceof JSONObject) {
      this.avatar = ((JSONObject) avatar).toJavaObject(Metro.ImgInfo.class);
    } else {
      this.avatar = avatar;
    }
  }
}
