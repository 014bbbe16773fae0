/*
 * Fills the BasePost hooks for one token-authenticated POST to consumption/resource with three
 * text parameters, and names String as the response type.
 */
package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.data.api.BasePost;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports how long a resource was played: its id and type and the played time in milliseconds.
 */
public class ResourceConsumptionPost extends BasePost<String> {

  private final Map<String, String> params = new HashMap<String, String>();

  /**
   * Each instance carries one report, and getParams returns this same map.
   */
  public ResourceConsumptionPost(String resourceId, String resourceType, long playTime) {
    params.put("resourceId", resourceId);
    params.put("resourceType", resourceType);
    // The milliseconds are sent as decimal text, e.g. "90500" for a play of 90.5 seconds.
    params.put("playTime", String.valueOf(playTime));
  }

  @Override
  protected OauthType getOauthType() {
    return OauthType.TOKEN;
  }

  @Override
  protected String getUrl() {
    return ApiConfig.baseUrl + "/consumption/resource";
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
