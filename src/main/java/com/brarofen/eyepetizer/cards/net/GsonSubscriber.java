package com.brarofen.eyepetizer.cards.net;

import com.brarofen.eyepetizer.api.CustomGson;

/**
 * NetSubscriber whose log shows the result as the snake_case Gson of the v1 endpoints writes it.
 */
public class GsonSubscriber<T> extends NetSubscriber<T> {

  @Override
  protected String describe(NetResult<T> result) {
    return CustomGson.getGson().toJson(result);
  }
}
