package com.brarofen.eyepetizer.data.api;

import com.android.volley.Response;
import com.brarofen.eyepetizer.mvp.model.FeedModel;

/**
 * Request for one page of the daily feed, read as a FeedModel.
 */
public class FeedRequest extends FeedJsonParser<FeedModel> {

  public FeedRequest(int method, String url, Response.Listener<FeedModel> listener,
      Response.ErrorListener errorListener) {
    super(method, url, FeedModel.class, listener, errorListener);
  }
}
