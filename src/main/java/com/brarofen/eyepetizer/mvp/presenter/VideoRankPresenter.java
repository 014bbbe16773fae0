/*
 * Writes a one-based rank label into the presenter's view, but only when the view is a TextView
 * and the model is a VideoModel.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

public class VideoRankPresenter extends BasePresenter {

    @Override
    protected void bind(Model model) {
        if (!(model instanceof VideoModel)) {
            return;
        }
        VideoModel videoModel = (VideoModel) model;
        View view = view();
        // The item index is zero-based, so index 0 shows "1." and index 9 shows "10.".
        if (view instanceof TextView) {
            ((TextView) view).setText(String.valueOf(videoModel.getItemIndex() + 1) + ".");
        }
    }
}
