/*
 * Fills a video feed item's duration and author labels from a VideoModel. The model is cast
 * without a check, so bind expects a VideoModel. The duration label gets two leading spaces before
 * the composed duration text, e.g. "05:12" shows as "  05:12". It is made invisible when the label
 * or the duration data is missing.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.widget.TextView;

import common.text.helper.util.StringUtil;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.UiUtils;

public class NewVideoFeedDownloadPresenter extends BasePresenter {

    @Override
    protected void bind(Model model) {
        TextView duration = (TextView) view().findViewById(R.id.icon_play_duration);
        TextView author = (TextView) view().findViewById(R.id.label_author_name);
        VideoModel videoModel = (VideoModel) model;
        if (duration != null && videoModel.getDurationCompose() != null) {
            duration.setText(StringUtil.newStringBuilder("  ").append(videoModel.getDurationCompose().text).toString());
        } else {
            UiUtils.setViewInvisible(duration);
        }
        // A missing author sets an empty name, which also clears a name left from an earlier bind
        // of a reused view.
        if (videoModel.getAuthor() != null) {
            author.setText(videoModel.getAuthor().getName());

        } else {
            author.setText("");
        }

    }
}
