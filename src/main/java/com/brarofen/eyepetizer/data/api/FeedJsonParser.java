package com.brarofen.eyepetizer.data.api;

import com.android.volley.Response;
import com.brarofen.eyepetizer.api.result.CommonListCompactResult;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Request for feed pages (an ApiRequest), and the reader of feed items given as JSON.
 */
public class FeedJsonParser<T> extends ApiRequest<T> {

  private static final Gson exposedGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

  public FeedJsonParser(int method, String url, Class<T> responseClass, Response.Listener<T> listener,
      Response.ErrorListener errorListener) {
    super(method, url, responseClass, listener, errorListener);
  }

  /**
   * Appends one FeedModel.Item to the list for each element of the array, in order. An element
   * is {"idx": 0, "type": "..", "data": {...}, "adIndex": 0} (a CommonListCompactResult
   * CompactItem). With exposedOnly only the fields marked @Expose are read from it.
   */
  public static void parseItems(JsonArray array, FeedModel.ItemList list, boolean exposedOnly) {
    Gson reader = exposedOnly ? exposedGson : gson;
    for (JsonElement element : array) {
      CommonListCompactResult.CompactItem item = reader.fromJson(element, CommonListCompactResult.CompactItem.class);
      list.add(item.parseItem());
    }
  }
}
