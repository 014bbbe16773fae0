/*
 * Click handler that opens the item a reply refers to. With a loaded video model, it checks the
 * online status and, by resourceType, opens a UGC video, a UGC picture or an ordinary detail page.
 * Without a model, it opens the detail page for plain videos or fetches the item by id and type.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * 点击转发的视频
 */
class VideoReplyUserClickListener implements View.OnClickListener {
    final VideoReplyActivity activity;

    VideoReplyUserClickListener(VideoReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoModel != null) {
            // An "OFFLINE" status shows a toast instead of navigating.
            if (!activity.videoModel.getOnlineStatus().equals("OFFLINE")) {
                if (activity.resourceType.equals("ugc_video")) {
                    ActivityNavigator.openUgcVideoDetailWithUser(activity, activity.videoModel, activity.dynamicInfo.getUser());
                } else if (activity.resourceType.equals("ugc_picture")) {
                    ActivityNavigator.openPictureDetailWithUser(activity, activity.videoModel, activity.dynamicInfo.getUser());
                } else {
                    ActivityNavigator.openDetailWithPos(activity, activity.videoId, 0);
                }
            } else {
                CommonUtils.showToast(activity.getString(R.string.video_detail_offline));
            }
        } else {
            // An empty resourceType makes the click do nothing.
            if (!TextUtils.isEmpty(activity.resourceType)) {
                if (activity.resourceType.equals("video")) {
                    ActivityNavigator.openDetailWithPos(activity, activity.videoId, 0);
                } else {
                    activity.fetchVideoById(activity.videoId, activity.resourceType);
                }
            }
        }
    }
}
