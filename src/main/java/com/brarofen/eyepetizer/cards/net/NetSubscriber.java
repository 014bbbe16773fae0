package com.brarofen.eyepetizer.cards.net;

import android.util.Log;

import com.brarofen.eyepetizer.api.BaseSubscriber;

import rx.Subscriber;

/**
 * Subscriber for the calls that answer a NetResult. Every answer that reads as a NetResult goes
 * to onSuccess, whatever its code, so callers check getCode() themselves; a failed call goes to
 * onError with the code and message of BaseSubscriber.Failure (an error body such as
 * {"code": 420, "message": {"content": ".."}} gives 420 and its content). Subclasses may call
 * the base methods, which log.
 */
public class NetSubscriber<T> extends Subscriber<Object> {

  protected static final String TAG = "NetSubscriber";

  public void onSuccess(NetResult<T> result) {
    Log.d(TAG, "onSuccess: " + describe(result));
  }

  public void onError(int code, String message) {
    Log.w(TAG, "onError: " + code + " " + message);
  }

  /**
   * The text that onSuccess logs for a result.
   */
  protected String describe(NetResult<T> result) {
    return result == null ? "null" : "code=" + result.getCode() + " result=" + result.getResult();
  }

  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
    BaseSubscriber.Failure failure = BaseSubscriber.Failure.of(e);
    onError(failure.code, failure.message);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onNext(Object o) {
    onSuccess((NetResult<T>) o);
  }
}
