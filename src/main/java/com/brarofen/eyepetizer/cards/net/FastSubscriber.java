package com.brarofen.eyepetizer.cards.net;

import com.alibaba.fastjson.JSON;

/**
 * NetSubscriber whose log shows the result as fastjson writes it.
 */
public class FastSubscriber<T> extends NetSubscriber<T> {

  @Override
  protected String describe(NetResult<T> result) {
    return JSON.toJSONString(result);
  }
}
