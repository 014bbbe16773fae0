/*
 * Makes the eye icon in a picture follow card's action area run the card's Action. bind shows the
 * action area and gives the icon a click listener. On click, when the icon is still clickable, the
 * listener sends the card's tracking data to AdTrackerHelper, logs a redirect click with the
 * card's title and URL, and then calls performClick. A subclass can override performClick to
 * change what the click does. When the card has no Action, the icon's listener is cleared and
 * nothing is logged.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.model.PictureFollowCardModel;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

class PictureFollowCardActionPresenter extends ViewPresenter {

    static final String TAG = "PictureFollowCardActionPresenter";

    @Override
    protected void bind(Object model) {
        if (!(model instanceof PictureFollowCardModel)) {
            return;
        }

        final PictureFollowCardModel pictureFollowCardModel = (PictureFollowCardModel) model;

        // A layout without the action area leaves the presenter with nothing to bind, so bind
        // returns early.
        View rightTextView = view().findViewById(R.id.item_picture_follow_card_action_area);
        if (rightTextView == null) {
            return;
        }

        // The area is made visible whenever it exists, even if the eye view is missing or the card
        // has no Action.
        rightTextView.setVisibility(View.VISIBLE);
        EyepetizerSimpleDraweeView rightEye = (EyepetizerSimpleDraweeView) rightTextView.findViewById(R.id.item_picture_follow_action_eye);
        if (rightEye != null) {
            final Action action = pictureFollowCardModel.getAction();
            if (action == null) {
                // Clearing the listener keeps a reused icon from running an Action bound for an
                // earlier card.
                rightEye.setOnClickListener(null);
                return;
            }

            rightEye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lets other code disable the icon with setClickable(false) without removing
                    // the listener; tracking, logging and the Action are then all skipped.
                    if (!v.isClickable()) {
                        return;
                    }


                    AdTrackerHelper.getInstance().trackClickList(pictureFollowCardModel.getTrackingData());

                    ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.REDIRECT, pictureFollowCardModel.getLogTitle(), pictureFollowCardModel.getActionUrl(), pictureFollowCardModel);
                    performClick(action, v);

                }
            });
        }



    }

    /**
     * Default behaviour runs the Action with the clicked view; action is known to be non-null here
     * because bind returns before installing the listener otherwise.
     */
    protected void performClick(Action action, View v) {
        action.run(v);
    }

    @Override
    public void unbind() {
        // Clears the click listener of the presenter's root view before the base class unbinds.
        view().setOnClickListener(null);
        super.unbind();
    }
}
