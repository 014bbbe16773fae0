package com.brarofen.eyepetizer.mvp.presenter;

import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.TextFormatUtils;

/**
 * Fills the subtitle line with the video's category and duration, formatted together with its id.
 * Non-video models and layouts without a subtitle are left untouched.
 */
public class VideoFeedDownloadPresenter extends BasePresenter {

    @Override
    protected void bind(Model model) {
        TextView subTitle = (TextView) view().findViewById(R.id.subtitle);
        if (subTitle != null && (model instanceof VideoModel)) {
            VideoModel videoModel = (VideoModel) model;
            videoModel.getPlayUrl();
            subTitle.setText(TextFormatUtils.formatTitleDurationWithStatus(videoModel.getCategory(), videoModel.getDuration(), videoModel.getId()));
        }
    }
}
