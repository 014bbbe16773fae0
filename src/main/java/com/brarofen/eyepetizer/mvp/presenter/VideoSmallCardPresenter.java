/*
 * Makes the whole card open the video's detail page on click, after logging the click with the
 * video's log title, action URL and the video itself. A model that is not a VideoModel gets no
 * click listener.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

class VideoSmallCardPresenter extends ViewPresenter {

    @Override
    protected void bind(Object model) {
        if (model instanceof VideoModel) {
            // Declared final so the anonymous listener can capture the video bound here.
            final VideoModel video = (VideoModel) model;
            view().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is logged as a card redirect before navigation starts.
                    ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.REDIRECT, video.getLogTitle(), video.getActionUrl(), video);
                    ActivityNavigator.openDetailById(context(), video.getId());
                }
            });
        }
    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
