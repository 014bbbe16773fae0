/*
 * Loads the message box by GET through ApiRequest into MessageBoxModel and enqueues it on the
 * application's playback manager queue.
 */
package com.brarofen.eyepetizer.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.mvp.model.MessageBoxModel;
import com.brarofen.eyepetizer.util.ApiConfig;

public class MessageBoxRequestSource implements RequestSource<MessageBoxModel> {

    /**
     * Default URL, replaced by setUrl. load uses its argument, not this field.
     */
    String url =  ApiConfig.MESSAGE_BASE_URL + "/messages";

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void load(String url, final Response.Listener<MessageBoxModel> listener, Response.ErrorListener errorListener) {
        final ApiRequest request = new ApiRequest<MessageBoxModel>(Request.Method.GET, url, MessageBoxModel.class, new Response.Listener<MessageBoxModel>() {
            @Override
            public void onResponse(MessageBoxModel model) {
                if (listener != null) {
                    listener.onResponse(model);
                }
            }
        }, errorListener);

        EyepetizerApplication.getInstance().getPlaybackManager().add(request);
    }
}
