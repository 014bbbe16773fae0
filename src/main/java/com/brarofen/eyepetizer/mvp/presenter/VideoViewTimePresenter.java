/*
 * Fills the subtitle either with the category plus the last view time, for videos in a history
 * list, or with the model's own subtitle. Nothing happens when there is no subtitle view or the
 * model is not a VideoModel.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.TextFormatUtils;

public class VideoViewTimePresenter extends BasePresenter {

    @Override
    protected void bind(Model model) {
        TextView subTitle = (TextView) view().findViewById(R.id.subtitle);
        if (subTitle != null && (model instanceof VideoModel)) {
            VideoModel videoModel = (VideoModel) model;
            // Only the HISTORY function type uses the tag-and-time format; every other type,
            // including null, takes the plain subtitle.
            if (videoModel.getFunctionType() == VideoListType.HISTORY) {
                subTitle.setText(TextFormatUtils.formatTagWithTime(videoModel.getCategory(), videoModel.getLastViewTime()));
            } else {
                subTitle.setText(videoModel.getSubTitle());
            }
        }
    }
}
