package com.brarofen.eyepetizer.data.request.post;

import android.text.TextUtils;

import com.brarofen.eyepetizer.data.api.BasePost;
import com.brarofen.eyepetizer.data.api.ErrorBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Removes items from one of the user's lists at the given address: either all of them, or the
 * listed ids joined with ",", e.g. ["12#ugc_video", "15#topic"] as "12#ugc_video,15#topic".
 */
public class PostRequest extends BasePost<ErrorBean> {

  private final String url;
  private final Map<String, String> params = new HashMap<String, String>();

  public PostRequest(String url, boolean all, List<String> ids) {
    this.url = url;
    params.put("all", String.valueOf(all));
    if (ids != null) {
      params.put("ids", TextUtils.join(",", ids));
    }
  }

  @Override
  protected OauthType getOauthType() {
    return OauthType.TOKEN;
  }

  @Override
  protected String getUrl() {
    return url;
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
