/*
 * Hides the card's title when the video carries a promotion and shows it otherwise; a model that
 * is not a VideoModel leaves the title untouched.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

class VideoSmallCardAdPresenter extends ViewPresenter {

    @Override
    protected void bind(Object model) {
        if (model instanceof VideoModel) {
            VideoModel videoModel = (VideoModel) model;
            if (videoModel.getPromotion() != null) {
                /**
                 * 广告信息时隐藏 view
                 */
                view().findViewById(R.id.title).setVisibility(View.GONE);
            } else {
                // Visibility is set in both branches, so a title hidden by an earlier bind becomes
                // visible again.
                view().findViewById(R.id.title).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
