/*
 * Loads a URL by GET through FeedJsonParser into responseClass and enqueues it on the
 * application's getPlaybackManager() queue. Success reaches the listener only if it is non-null,
 * and errors go directly to errorListener. load uses its url argument rather than the stored
 * field, so callers pass getUrl(), as the alert poll does.
 */
package com.brarofen.eyepetizer.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.data.api.FeedJsonParser;

public class ClassRequestSource<T> implements RequestSource<T> {

    /**
     * Raw Class, so nothing checks that it matches T.
     */
    private final Class responseClass;

    private String url;

    public ClassRequestSource(String url, Class responseClass) {
        this.url = url;
        this.responseClass = responseClass;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void load(String url, final Response.Listener<T> listener, Response.ErrorListener errorListener) {
        FeedJsonParser<T> request = new FeedJsonParser<T>(Request.Method.GET, url, responseClass, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, errorListener);

        EyepetizerApplication.getInstance().getPlaybackManager().add(request);
    }

}
