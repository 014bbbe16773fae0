package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.data.api.BasePost;
import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server that the signed-in user has seen the messages of one kind ("follow",
 * "message", "replyMessage"), so their unread count starts again from 0.
 */
public class MessageRequest extends BasePost<ErrorBean> {

  private final Map<String, String> params = new HashMap<String, String>();

  public MessageRequest(String type) {
    params.put("type", type);
  }

  @Override
  protected OauthType getOauthType() {
    return OauthType.TOKEN;
  }

  @Override
  protected String getUrl() {
    return ApiConfig.MESSAGE_BASE_URL + "/messages/read";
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
