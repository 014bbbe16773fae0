package com.brarofen.eyepetizer.mvp.presenter;

import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.TextFormatUtils;

/**
 * Fills the subtitle line with category, duration and a played flag. It is skipped when the model is
 * not a VideoModel or the layout has no subtitle.
 */
public class VideoFeedPlayedPresenter extends BasePresenter {

    @Override protected void bind(Model model) {
        TextView subTitle = (TextView) view().findViewById(R.id.subtitle);
        if (subTitle != null && (model instanceof VideoModel)) {
            VideoModel videoModel = (VideoModel) model;
            subTitle.setText(TextFormatUtils.formatTitleDurationWithFlag(videoModel.getCategory(), videoModel.getDuration(), videoModel.isPlayed()));
        }
    }
}
