package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizercard.model.Tracking;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The tabs of a tabbed page and the one shown first. sort is set once the user has reordered the
 * tabs.
 */
@Data
public class TabInfo implements Serializable {

  private static final long serialVersionUID = -2049312373092431650L;

  @Expose
  private ArrayList<Tab> tabList;
  @Expose
  private int defaultIdx;
  @Expose
  private boolean sort;

  /**
   * One tab: its name and the list it loads from apiUrl. nameType 1 draws the name as a picture;
   * tabType picks the kind of page (1 a card list, 2 a tag video list). title, description, icon and
   * actionUrl describe the tab in the tab editor.
   */
  @Data
  public static class Tab implements Serializable {

    private static final long serialVersionUID = 5916826580016913245L;

    @Expose
    private int id;
    @Expose
    private String key;
    @Expose
    private String name;
    @Expose
    private int nameType;
    @Expose
    private String apiUrl;
    @Expose
    private int tabType;
    @Expose
    private String bgPicture;
    @Expose
    private String title;
    @Expose
    private String description;
    @Expose
    private String icon;
    @Expose
    private String actionUrl;
    @Expose
    private List<AdTrackModel> adTrack;
    @Expose
    private Tracking trackingData;
  }
}
