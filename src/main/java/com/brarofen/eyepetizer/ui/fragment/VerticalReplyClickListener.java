package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.globalcomment.CommentListener;
import com.brarofen.eyepetizercard.widget.globalcomment.CommentModel;
import com.brarofen.eyepetizercard.widget.globalcomment.GlobalCommentLauncher;

/**
 * The vertical ad card's reply button: opens the comment panel for the card's resource. The reply
 * count the panel loads is written to the model and shown on the button's label.
 */
class VerticalReplyClickListener implements View.OnClickListener {
    final VerticalDetailControlFragment fragment;
    final VideoModel model;

    VerticalReplyClickListener(VerticalDetailControlFragment fragment, VideoModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REPLY, null, null);
        // The panel receives only the resource id and type, carried in a fresh Metro.
        Metro metro = new Metro();
        Metro.MetroData metroData = new Metro.MetroData();
        metroData.resourceId = model.getResourceId();
        metroData.resourceType = model.getResourceType();
        metro.metroData = metroData;
        GlobalCommentLauncher globalCommentLauncher = new GlobalCommentLauncher<>(fragment.getContext(), metro, new CommentModel());
        globalCommentLauncher.setCommentListener(new CommentListener() {
            @Override
            public void onLoadDataSuccess(int currentCount) {
                // After unbind the label is null, and neither model nor label is touched.
                if (fragment.txtActionReply == null) {
                    return;
                }
                model.getConsumption().setReplyCount(currentCount);
                fragment.txtActionReply.setText(currentCount + "");
            }
        });
        globalCommentLauncher.open();
    }
}
