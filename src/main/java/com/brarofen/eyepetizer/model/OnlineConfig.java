/*
 * Holds the sections of a remote configuration object, each marked with @Expose for Gson and given
 * Lombok-generated accessors. The sections are non-static inner classes, so each instance is tied
 * to an enclosing OnlineConfig, and Java serialization of a section also writes that enclosing
 * object. StartPageAd also serves as a list item by mapping its own fields onto the ListItem
 * getters.
 */
package com.brarofen.eyepetizer.model;

import android.text.TextUtils;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import common.ItemAction;
import common.ListItem;
import common.StartPageAdAction;
import lombok.Data;

@Data
public class OnlineConfig implements Serializable {
  @Expose
  IssueCover issueCover;
  @Expose
  Consumption consumption;
  @Expose
  AutoCache autoCache;
  @Expose
  StartPage startPage;
  @Expose
  Push push;
  @Expose
  StartPageAd startPageAd;
  @Expose
  ShareTitle shareTitle;
  @Expose
  AndroidPlayer androidPlayer;

  @Data
  public class IssueCover implements Serializable {
    private static final long serialVersionUID = 6693456891789944990L;

    @Expose
    private JsonObject issueLogo;
  }

  @Data
  public class Consumption implements Serializable {
    private static final long serialVersionUID = -8454643828914033841L;
    @Expose
    private boolean display;
    @Expose
    private String version;
  }

  @Data
  public class AutoCache implements Serializable {
    private static final long serialVersionUID = -4615863570069716226L;

    @Expose
    private int videoNum;
    @Expose
    private String version;
  }

  @Data
  public class StartPage implements Serializable {
    private static final long serialVersionUID = -6740181507509035294L;

    @Expose
    private String imageUrl;
    @Expose
    private String actionUrl;
    @Expose
    private String version;
  }

  @Data
  public class Push implements Serializable {
    private static final long serialVersionUID = 238835348499689371L;

    @Expose
    private int startTime;
    @Expose
    private int endTime;
    @Expose
    private String message;
    @Expose
    private String version;
  }

  /**
   * Treats the start page ad as a list item: actionUrl serves as its title, version as its model
   * id, and it has no template type.
   */
  @Data
  public class StartPageAd extends ListItem implements Serializable {

    private static final long serialVersionUID = 4424651836475614900L;

    @Expose
    private long startTime;
    @Expose
    private long endTime;
    @Expose
    private boolean countdown;
    @Expose
    private boolean canSkip;
    @Expose
    private int displayTimeDuration;
    @Expose
    private String imageUrl;
    @Expose
    private String blurredImageUrl;
    @Expose
    public String actionUrl;
    @Expose
    private int version;

    @Override
    public String getTitle() {
      return actionUrl;
    }

    @Override
    public int getModelId() {
      // The int version field doubles as the model id, so two ads with the same version report the
      // same id.
      return version;
    }

    @Override
    public TemplateType getModelType() {
      // A start page ad has no template type, so callers that look up a template by type get null
      // here.
      return null;
    }

    @Override
    public ItemAction getAction() {
      // TextUtils.isEmpty is true for both null and "", so an ad without an action URL yields no
      // action; otherwise the action wraps this ad instance.
      if (TextUtils.isEmpty(actionUrl)) {
        return null;
      }
      return new StartPageAdAction(this);
    }
  }

  @Data
  public class ShareTitle implements Serializable {
    private static final long serialVersionUID = -8758196911526012764L;

    @Expose
    private String qzone;
    @Expose
    private String wechatMoments;
    @Expose
    private String weibo;
  }

  @Data
  public class AndroidPlayer implements Serializable {
    /**
     * Named values for the player type strings "ijk" and "default".
     */
    public static final String PLAYER_TYPE_IJK = "ijk";
    public static final String PLAYER_TYPE_DEFAULT = "default";

    private static final long serialVersionUID = -2852810843564598060L;

    private List<String> playerList;
  }

}
