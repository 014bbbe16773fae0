package com.brarofen.eyepetizer.cards.net;

import java.io.Serializable;

/**
 * Envelope of the v1 card endpoints: {"code": 0, "result": {...}, "message": {"content": ".."}}.
 * Code 0 is success; the result and the message may each be missing.
 */
public class NetResult<T> implements Serializable {

  public int code;
  public T result;
  public Message message;

  public int getCode() {
    return code;
  }

  public T getResult() {
    return result;
  }

  public Message getMessage() {
    return message;
  }

  public static class Message implements Serializable {
    public String content;
  }
}
