/*
 * Shows the hot comment list for one resource named by a deep link's videoId and type query
 * parameters. parseIntent keeps the type in a static field and, for a positive id, turns the id
 * into a request path through getHotReplyUrl. pageUrl reports that path together with the type,
 * which defaults to video.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brarofen.eyepetizer.manager.ManagerUtils;

import java.util.HashMap;

public class HotReplyActivity
extends BaseReplyListActivity {
    /**
     * Static, so the last parsed type is shared by all instances and by the static getHotReplyUrl.
     */
    private static String replyType;

    /**
     * For example, id 42 with no type gives the path with resource_id=42 and resource_type=video
     * added by ManagerUtils.appendQueryParams.
     */
    public static String getHotReplyUrl(int videoId) {
        String iVideoType = TextUtils.isEmpty(replyType) ? "video" : replyType;
        String path = "v1/content/baobab/get_hot_comment_list";
        return ManagerUtils.appendQueryParams(path, new HashMap<String, String>(){
            {
                this.put("resource_id", "" + videoId);
                this.put("resource_type", iVideoType);
            }
        });
    }

    @Override
    protected void parseIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && uri.getQuery() != null) {
            int videoId;
            try {
                // A missing or non-numeric videoId throws NumberFormatException and becomes 0,
                // which leaves contentId unset.
                videoId = Integer.parseInt(uri.getQueryParameter("videoId"));
            } catch (NumberFormatException e) {
                videoId = 0;
            }
            replyType = uri.getQueryParameter("type");
            if (videoId > 0) {
                this.contentId = HotReplyActivity.getHotReplyUrl(videoId);
            }
        }
        this.title = this.getString(2131951818);
    }

    @Override
    public String pageUrl() {
        if (!TextUtils.isEmpty(replyType)) {
            return new StringBuilder().append("hot_reply_list").append("?url=").append(this.contentId).append("&reply_type=").append(replyType).toString();
        }
        return new StringBuilder().append("hot_reply_list").append("?url=").append(this.contentId).append("&reply_type=").append("video").toString();
    }
}
