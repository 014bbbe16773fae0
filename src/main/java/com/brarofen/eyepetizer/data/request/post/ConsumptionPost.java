package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.data.api.BasePost;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports one consumption of an item (a share, a play, a collection) to the counting endpoint.
 * Enum constants go out as lowercase names, e.g. UGC_VIDEO_PLAY as "ugc_video_play"; a play may
 * carry its duration in milliseconds.
 */
public class ConsumptionPost extends BasePost<String> {

  public enum Name {
    COLLECTION, SHARE, PLAY, UGC_PICTURE_PLAY, UGC_VIDEO_PLAY
  }

  public enum Action {
    INCREASE, DECREASE
  }

  private final Map<String, String> params = new HashMap<String, String>();

  public ConsumptionPost(long videoId, Name name, Action action) {
    params.put("videoId", String.valueOf(videoId));
    params.put("name", name.name().toLowerCase());
    params.put("action", action.name().toLowerCase());
  }

  public ConsumptionPost(long videoId, Name name, Action action, long duration) {
    this(videoId, name, action);
    params.put("duration", String.valueOf(duration));
  }

  @Override
  protected OauthType getOauthType() {
    return OauthType.TOKEN;
  }

  @Override
  protected String getUrl() {
    return ApiConfig.HOST + "/api/v2/consumption/count";
  }

  @Override
  protected Map<String, String> getParams() {
    return params;
  }

  @Override
  protected Class getDataType() {
    return String.class;
  }
}
