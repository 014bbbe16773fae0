package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Third-party tracking of one ad: the urls requested on view, click and play. viewUrl may hold
 * several urls separated by "|", one per entry of monitorPositions ("5,15" = at 5 s and 15 s of
 * playback). needExtraParams names the placeholders the url fillers put in.
 */
@Data
public class AdTrackModel implements Serializable {

  private static final long serialVersionUID = -3380383373633566413L;

  @Expose
  private String organization;
  @Expose
  private String viewUrl;
  @Expose
  private String clickUrl;
  @Expose
  private String playUrl;
  @Expose
  private String monitorPositions;
  @Expose
  private List<String> needExtraParams;
}
