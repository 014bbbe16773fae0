/*
 * Supplies the four BasePost hooks for one POST: token auth, the replies/delete address under
 * ApiConfig.baseUrl, a single replyId parameter, and ErrorBean as the type the response is read
 * into.
 */
package com.brarofen.eyepetizer.data.request.post;

import com.brarofen.eyepetizer.data.api.BasePost;
import com.brarofen.eyepetizer.data.api.ErrorBean;
import com.brarofen.eyepetizer.util.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Deletes one of the signed-in user's replies by its id.
 */
public class DeleteReplyRequest extends BasePost<ErrorBean> {

  private final Map<String, String> params = new HashMap<String, String>();

  public DeleteReplyRequest(long replyId) {
    // The id is sent as its decimal text, e.g. 4021 as "4021".
    params.put("replyId", String.valueOf(replyId));
  }

  @Override
  protected OauthType getOauthType() {
    return OauthType.TOKEN;
  }

  @Override
  protected String getUrl() {
    return ApiConfig.baseUrl + "/replies/delete";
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
