/*
 * Binds a small section ad card. When the bound object is a SectionAdSmallModel, bind fills the
 * thumbnail, title, description and duration views from it and puts a click listener on the root
 * view. Any other object is ignored. A tap goes to verticalAdClick, which either opens the
 * vertical ad detail screen or runs the model's own action. In both cases it then logs the click
 * and reports the model's tracking data.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.R;

import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.SectionAdSmallModel;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.TextFormatUtils;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import java.util.ArrayList;

class SectionAdSmallPresenter extends ViewPresenter {

    /**
     * The action URL prefix picks the destination, and a null URL takes the action branch. The
     * detail screen takes a list and an index, so the single model is wrapped in a one-element
     * list and its index is always 0. Logging and click tracking run after either branch, even
     * when the action is null and nothing opens.
     */
    private void verticalAdClick(final VerticalCardAdModel model, View view) {
        if (model.getActionUrl() != null && model.getActionUrl().startsWith("eyepetizer://verticalAd")) {
            ArrayList<VerticalCardAdModel> models = new ArrayList<>();
            models.add(model);
            int index = models.indexOf(model);
            ActivityNavigator.openVerticalAdDetail(context(), models, index);
        } else {
            if (model.getAction() != null) {
                model.getAction().run(view);
            }
        }
        ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.REDIRECT,
                model.getLogTitle(), model.getActionUrl(), model);
        //广告跟踪
        AdTrackerHelper.getInstance().trackClickList(model.getTrackingData());
    }


    @Override
    protected void bind(Object model) {
        if (model instanceof SectionAdSmallModel) {
            final SectionAdSmallModel sectionModel = (SectionAdSmallModel) model;
            sectionModel.getActionUrl();
            EyepetizerSimpleDraweeView cover = (EyepetizerSimpleDraweeView) view().findViewById(R.id.thumbnail);
            TextView title = (TextView) view().findViewById(R.id.title);
            TextView description = (TextView) view().findViewById(R.id.header_description);

            // Each image and text field is written only when its value is non-empty, so an empty
            // or null value leaves the view's current content unchanged.
            if (!TextUtils.isEmpty(sectionModel.getExternalCover())) {
                ImageLoader.loadAnimatedImage(cover, sectionModel.getExternalCover(), false);
            }
            if (!TextUtils.isEmpty(sectionModel.getHeaderTitle())) {
                title.setText(sectionModel.getHeaderTitle());
            }
            if (!TextUtils.isEmpty(sectionModel.getHeaderDescription())) {
                description.setText(sectionModel.getHeaderDescription());
            }
            TextView duration = (TextView) view().findViewById(R.id.duration);
            // The duration view is optional in the layout. A duration of zero or less hides it,
            // but its text is still set from formatClock.
            if (duration != null) {
                duration.setVisibility(sectionModel.getDuration() <= 0 ? View.GONE : View.VISIBLE);
                duration.setText(TextFormatUtils.formatClock(sectionModel.getDuration()));
            }
            view().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verticalAdClick(sectionModel, v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        super.unbind();
    }


}
