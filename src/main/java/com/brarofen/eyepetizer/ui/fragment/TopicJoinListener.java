/*
 * Handles the topic page's join button: it logs an open click, then starts the reply-writing
 * screen for the fragment's topic id with type "topic" and empty strings for the other arguments.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.VideoReplyAddActivity;

class TopicJoinListener implements View.OnClickListener {
    private final TopicDetailFragment fragment;

    TopicJoinListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, "立即参与", null);
        VideoReplyAddActivity.startForVideoWithType(
              fragment.getActivity(),
              fragment.topicId,
              "",
              "topic",
              "", "");
    }
}
