package com.brarofen.eyepetizer.account;

/**
 * Told the outcome of a third-party authorization (e.g. the WeChat code for a web page).
 */
public interface ResultListener {

  void onSuccess(Object result);

  void onFail(Object message);
}
