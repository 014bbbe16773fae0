package com.brarofen.eyepetizer.mvp.presenter.reply;

import android.util.Log;
import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.data.request.post.MessageRequest;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.ReplyMessageModel;

public class ReplyAlertPresenter extends BasePresenter {

    @Override
    protected void bind(Model model) {
        if (model instanceof ReplyMessageModel) {
            final ReplyMessageModel replyMessage = (ReplyMessageModel) model;
            final View alertPoint = view().findViewById(R.id.alert_point);
            if (alertPoint == null) {
                return;
            }
            if (replyMessage.isViewed()) {
                alertPoint.setVisibility(View.INVISIBLE);
            } else {
                alertPoint.setVisibility(View.VISIBLE);
                final Action action = model.getAction();
                if (action == null) {
                    view().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i(TAG, "onClick: 1111");
                        }
                    });
                } else {
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.i(TAG, "onClick: 2222");
                            AdTrackerHelper.getInstance().trackClickList(replyMessage.getTrackingData());
                            ManagerUtils.logClickIfEnabled(
                                    SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.REDIRECT, replyMessage.getLogTitle(), replyMessage.getActionUrl(), replyMessage);
                            new MessageRequest("replyMessage").execute(null, null);
                            action.run(v);
                            replyMessage.setViewed(true);
                            alertPoint.setVisibility(View.INVISIBLE);
                        }
                    };
                    view().setOnClickListener(onClickListener);
                }
            }
        }
    }
}
