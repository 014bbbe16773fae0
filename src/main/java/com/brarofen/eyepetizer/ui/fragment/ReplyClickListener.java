/*
 * Handles a tap on the reply area by logging a reply click, then opening a GlobalCommentLauncher
 * for the video. The video is identified by a Metro whose MetroData carries the model's resource
 * id and type. A ReplyCommentListener that holds this listener receives the launcher's callbacks
 * and reaches the fragment and model through its two fields.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.globalcomment.GlobalCommentLauncher;
import com.brarofen.eyepetizercard.widget.globalcomment.CommentModel;

class ReplyClickListener implements View.OnClickListener {
    /**
     * Read by ReplyCommentListener to update the reply counter and to pass the fragment to the
     * static comment-event posters.
     */
    final UgcDetailControlFragmentV2 fragment;
    final VideoModel model;

    ReplyClickListener(UgcDetailControlFragmentV2 fragment, VideoModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REPLY, null, null);
        Metro metro = new Metro();
        Metro.MetroData metroData = new Metro.MetroData();
        metroData.resourceId = model.getResourceId();
        metroData.resourceType = model.getResourceType();
        metro.metroData = metroData;
        GlobalCommentLauncher globalCommentLauncher = new GlobalCommentLauncher<>(fragment.getContext(), metro, new CommentModel());
        globalCommentLauncher.setCommentListener(new ReplyCommentListener(this));
        globalCommentLauncher.open();
    }
}
