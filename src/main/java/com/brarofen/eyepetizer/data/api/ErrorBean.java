package com.brarofen.eyepetizer.data.api;

/**
 * Answer of the content API posts: {"errorCode": 0, "errorMessage": ".."}. 0 is success; the
 * posts also answer -3 for "already done".
 */
public class ErrorBean {

  private int errorCode;
  private String errorMessage;

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }
}
