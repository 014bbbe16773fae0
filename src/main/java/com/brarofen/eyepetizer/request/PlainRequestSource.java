/*
 * Loads a URL through GetRequest into responseClass, forwarding success to a non-null listener and
 * errors to errorListener. It also enqueues on the application's playback manager.
 */
package com.brarofen.eyepetizer.request;

import com.android.volley.Response;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.data.api.GetRequest;

public class PlainRequestSource<T> implements RequestSource<T> {

    private final Class responseClass;

    private String url;

    public PlainRequestSource(String url, Class responseClass) {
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
        GetRequest request = new GetRequest<T>(url, responseClass, new Response.Listener<T>() {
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
