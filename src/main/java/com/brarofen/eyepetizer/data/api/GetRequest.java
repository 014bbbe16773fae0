/*
 * Callers give only the address, the answer class and the listeners; reading and headers are
 * inherited from ApiRequest.
 */
package com.brarofen.eyepetizer.data.api;

import com.android.volley.Response;

/**
 * ApiRequest fixed to GET.
 */
public class GetRequest<T> extends ApiRequest<T> {

  public GetRequest(String url, Class<T> responseClass, Response.Listener<T> listener,
      Response.ErrorListener errorListener) {
    super(Method.GET, url, responseClass, listener, errorListener);
  }
}
