package com.brarofen.eyepetizer.data.api;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.model.HeaderStorage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request to the content API whose answer is read with Gson into the given class (its
 * camelCase field names are the JSON keys; String gets the body text). It carries the X-THEFAIR
 * headers and, when the account has a token, the ky_auth cookie. The cache entry follows the
 * answer's cache headers; a body Gson cannot read is delivered as a ParseError.
 */
public class ApiRequest<T> extends Request<T> {

  static final Gson gson = new Gson();

  private final Class<T> responseClass;
  private final Response.Listener<T> listener;

  public ApiRequest(int method, String url, Class<T> responseClass, Response.Listener<T> listener,
      Response.ErrorListener errorListener) {
    super(method, url, errorListener);
    this.responseClass = responseClass;
    this.listener = listener;
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    Map<String, String> headers = HeaderStorage.getHeaders();
    String token = AccountManager2.getInstance().getToken();
    if (!TextUtils.isEmpty(token)) {
      headers.put("Cookie", "ky_auth=" + token);
    }
    return headers;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected Response<T> parseNetworkResponse(NetworkResponse response) {
    try {
      String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
      T result = responseClass == String.class ? (T) json : gson.fromJson(json, responseClass);
      return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException | JsonParseException e) {
      return Response.error(new ParseError(e));
    }
  }

  @Override
  protected void deliverResponse(T response) {
    // A null listener is allowed for fire-and-forget requests.
    if (listener != null) {
      listener.onResponse(response);
    }
  }
}
