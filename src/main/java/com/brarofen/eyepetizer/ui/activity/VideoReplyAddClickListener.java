/*
 * Click handler that opens the reply composer for the activity's videoId, passing empty strings
 * for the other three arguments.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

/**
 * 跳转到发布评论页面
 */
class VideoReplyAddClickListener implements View.OnClickListener {
    final VideoReplyActivity activity;

    VideoReplyAddClickListener(VideoReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoReplyAddActivity.startForVideo(activity, activity.videoId, "", "", "");
    }
}
