package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.data.api.BasePost;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends feedback or a contribution: its kind, the text, the contact e-mail and optionally a
 * nickname and a rating. Fields that are null, and a negative rating, are left out. Works
 * signed out too.
 */
public class FeedbackPostRequest extends BasePost<Object> {

  private final Map<String, String> params = new HashMap<String, String>();

  public FeedbackPostRequest(String type, String content, String email, String nickName) {
    this(type, content, email, nickName, -1.0F);
  }

  public FeedbackPostRequest(String type, String content, String email, String nickName, float rating) {
    put("type", type);
    put("content", content);
    put("email", email);
    put("nickname", nickName);
    if (rating >= 0) {
      params.put("rating", String.valueOf(rating));
    }
  }

  private void put(String key, String value) {
    if (value != null) {
      params.put(key, value);
    }
  }

  @Override
  protected OauthType getOauthType() {
    return OauthType.NONE;
  }

  @Override
  protected String getUrl() {
    return ApiConfig.baseUrl + "/feedback";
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
