/*
 * Builds a token-authenticated request that raises or lowers one video's collection, share or play
 * count, with String as the response data type. The constructor fills the parameter map once, and
 * the overridden getters hand the URL, auth type, parameters and data type to BasePost.
 */
package com.brarofen.eyepetizer.data.request;

import com.brarofen.eyepetizer.data.api.BasePost;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.HashMap;
import java.util.Map;

public class ConsumptionPost extends BasePost<String> {

  public enum Name {
    COLLECTION, SHARE, PLAY
  }

  public enum Action {
    INCREASE, DECREASE
  }

  private Map<String, String> params = new HashMap<String, String>();

  public ConsumptionPost(long videoId, Name name, Action action) {
    params.put("videoId", String.valueOf(videoId));
    // Enum constants are sent lowercased, so Name.PLAY becomes "play" and Action.DECREASE becomes
    // "decrease".
    params.put("name", name.name().toLowerCase());
    params.put("action", action.name().toLowerCase());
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
