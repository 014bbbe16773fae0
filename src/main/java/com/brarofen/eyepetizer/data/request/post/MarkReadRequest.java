/*
 * Fills the BasePost hooks for one token-authenticated POST to notification/markRead, whose only
 * parameter is the alert type, with ErrorBean as the response type.
 */
package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.data.api.BasePost;
import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Marks the signed-in user's alerts of one kind (e.g. "follow") as read.
 */
public class MarkReadRequest extends BasePost<ErrorBean> {

  private final Map<String, String> params = new HashMap<String, String>();

  public MarkReadRequest(String type) {
    // A null type is kept as a null value under the key, which HashMap allows.
    params.put("type", type);
  }

  @Override
  protected OauthType getOauthType() {
    return OauthType.TOKEN;
  }

  @Override
  protected String getUrl() {
    return ApiConfig.baseUrl + "/notification/markRead";
  }

  @Override
  protected Map<String, String> getParams() {
    return params;
  }

  @Override
  protected Class getDataType() {
    return ErrorBean.class;
  }
}
