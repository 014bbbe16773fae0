package com.brarofen.eyepetizercard.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The tabs of a page (navList) and the links around them (navItem), with the tab shown first.
 */
@Data
public class NavInfo implements Serializable {

  @Expose
  private ArrayList<Nav> navList;
  @Expose
  private NavChild navItem;
  @Expose
  private int defaultIndex;
  /**
   * How the tab bar is drawn.
   */
  @Expose
  private String style;

  @Data
  public static class Nav implements Serializable {

    @Expose
    private String title;
    @Expose
    private String text;
    @Expose
    private String label;
    @Expose
    private String key;

    @Expose
    private String pageLabel; // 页面标志

    @Expose
    private String pageType;

    @Expose
    private String url;
    @Expose
    private String link;
    @Expose
    private String icon;
    @Expose
    private String iconType;
    @Expose
    private CardApi apiRequest;
    /**
     * Stays "normal" when the JSON omits type.
     */
    @Expose
    private String type = "normal";

    @Expose
    private boolean defaultDisplay;
    @Expose
    private boolean enablePreload;
    @Expose
    private long preloadDuration;

    @Expose
    private String pageUrl;
    @Expose
    private String pageUrlParameter;
    @Expose
    private Tracking trackingData;

    /**
     * Local state: whether this tab is the selected one.
     */
    private boolean select;

    /**
     * Returns "" when pageUrl is empty, whatever the parameter holds. Otherwise it appends "?"
     * and the raw parameter, so "a/b" with "x=1" gives "a/b?x=1".
     */
    public String getPageBaseUrl() {
      if (TextUtils.isEmpty(pageUrl)) {
        return "";
      }
      return TextUtils.isEmpty(pageUrlParameter) ? pageUrl : pageUrl + "?" + pageUrlParameter;
    }
  }

  /**
   * The links placed left of, between and right of the tabs.
   */
  @Data
  public static class NavChild implements Serializable {
    @Expose
    private List<Nav> left;
    @Expose
    private List<Nav> center;
    @Expose
    private List<Nav> right;
  }
}
