package com.brarofen.eyepetizer.request;

import com.android.volley.Response;

/**
 * Contract for loading a URL asynchronously into T, with a settable default URL that callers read
 * through getUrl.
 */
public interface RequestSource<T> {
    void load(String url, Response.Listener<T> listener, Response.ErrorListener errorListener);
    void setUrl(String url);
    String getUrl();
}
