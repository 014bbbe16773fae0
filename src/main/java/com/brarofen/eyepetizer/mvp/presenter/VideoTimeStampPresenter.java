/*
 * Shows the video's duration as a clock string in the presenter's own view, which must be a
 * TextView; a duration of zero or less hides the view.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.TextFormatUtils;

public class VideoTimeStampPresenter extends BasePresenter {

    @Override
    protected void bind(Model model) {
        if (!(model instanceof VideoModel)) {
            return;
        }
        VideoModel videoModel = (VideoModel) model;
        // The cast assumes this presenter is attached to a TextView; a null view returns before
        // anything is set.
        TextView view = (TextView) view();
        if (view == null) {
            return;
        }
        view.setVisibility(videoModel.getDuration() > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden.
        view.setText(TextFormatUtils.formatClock(videoModel.getDuration()));
    }
}
