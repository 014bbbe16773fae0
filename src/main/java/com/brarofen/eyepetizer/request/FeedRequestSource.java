/*
 * Fetches the feed and records publish timestamps in AppPrefs before handing the model to the
 * listener, so the listener already sees the updated prefs.
 */
package com.brarofen.eyepetizer.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.data.api.FeedRequest;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.util.List;

public class FeedRequestSource implements RequestSource<FeedModel> {

    String url = "";

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Overwrites url with the fixed feed URL on every call, so a value from setUrl lasts only
     * until the next getUrl.
     */
    @Override
    public String getUrl() {
        url = ApiConfig.BASE_URL + "/feed?num=3";
        return url;
    }

    @Override
    public void load(String url, final Response.Listener<FeedModel> listener, Response.ErrorListener errorListener) {
        final FeedRequest request = new FeedRequest(Request.Method.GET, url, new Response.Listener<FeedModel>() {
            @Override
            public void onResponse(FeedModel model) {
                if (model != null) {
                    long nextPublishDate = model.getNextPublishTime();
                    List<FeedModel.Issue> issueList = model.getIssueList();
                    // LAST_PUBLISH_DATE comes from the first issue and is kept unchanged when the
                    // list is empty. NEXT_PUBLISH_DATE is written for any non-null model.
                    if (!ManagerUtils.isEmptyCollection(issueList)) {
                        long lastPublishDate = issueList.get(0).getPublishTime();
                        AppPrefs.putLong("LAST_PUBLISH_DATE", lastPublishDate);
                    }
                    AppPrefs.putLong("NEXT_PUBLISH_DATE", nextPublishDate);
                }

                // Stamped even for a null model, but not on error, since errors go straight to
                // errorListener.
                AppPrefs.putLong("LATEST_UPDATE_DATE", System.currentTimeMillis());

                if (listener != null) {
                    listener.onResponse(model);
                }

            }
        }, errorListener);


        EyepetizerApplication.getInstance().getPlaybackManager().add(request);
    }
}
