/*
 * Binds a VideoModel to a UGC resource card with a background image, a type mark, a "best" badge
 * and a click handler. View references and the CenterCrop transform are looked up once and cached
 * in fields for later binds. On click it tracks and logs the tap. It then opens the UGC detail
 * screen with the page adapter's video models from this card's position to the end.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import common.logger.Logger;

import java.util.ArrayList;
import java.util.List;

class UgcResouceCardPresenter extends ViewPresenter {
    static final String TAG = "UgcResouceCardPresenter";

    /**
     * These views and the transform are created or found on the first bind and reused on every
     * later bind of this presenter.
     */
    private ImageView bgImage;
    private CenterCrop centerCrop;
    private ImageView ivBest;
    private ImageView ivMark;

    /**
     * Query suffix appended only to the first entry of urls, not to the cover image URL used as a
     * fallback.
     */
    private static final String surfix = "?imageView2/0/q/60/format/jpg";

    @Override
    protected void bind(final Object model) {
        if (!(model instanceof VideoModel)) {
            return;
        }
        VideoModel videoModel = (VideoModel) model;

        if (centerCrop == null) {
            centerCrop = new CenterCrop();
        }
        if (bgImage == null) {
            bgImage = (ImageView) view().findViewById(R.id.iv_ugc_resource_card_bg);
        }
        if (ivMark == null) {
            ivMark = (ImageView) view().findViewById(R.id.iv_ugc_resource_card_mark);
        }
        if (ivBest == null) {
            ivBest = (ImageView) view().findViewById(R.id.iv_ugc_resource_card_best);
        }
        // With urls present, the first one plus the suffix is loaded with DATA disk caching;
        // otherwise the cover URL is loaded with Glide's default caching.
        if (!ManagerUtils.isEmptyCollection(videoModel.getUrls())) {
            Glide.with(EyepetizerApplication.getInstance()).load(videoModel.getUrls().get(0) + surfix).diskCacheStrategy(DiskCacheStrategy.DATA).transform(centerCrop).into(bgImage);
            Logger.log("Morgan", "imageurl====p=" + videoModel.getUrls().get(0));
        } else {
            Glide.with(EyepetizerApplication.getInstance()).load(videoModel.getCoverImageUrl()).transform(centerCrop).into(bgImage);
        }

        // The multi-picture mark appears only for more than one url: 1 url hides it, 3 show it.
        // For other resource types ivMark keeps the state from the previous bind.
        if ("ugc_picture".equals(videoModel.getResourceType())) {
            List<String> urls = videoModel.getUrls();
            if (ManagerUtils.isEmptyCollection(urls) || urls.size() <= 1) {
                ivMark.setVisibility(View.GONE);
            } else {
                ivMark.setImageResource(R.drawable.ic_pictures_pic_default);
                ivMark.setVisibility(View.VISIBLE);
            }

        } else if ("ugc_video".equals(videoModel.getResourceType())) {
            ivMark.setImageResource(R.drawable.ic_pictures_video_default);
            ivMark.setVisibility(View.VISIBLE);
        }


        // The badge margin depends on ivMark's visibility, so the mark must be settled first; the
        // -20 is in pixels.
        if (videoModel.isDailyResource()) {
            ivBest.setVisibility(View.VISIBLE);
            // Pull the badge closer when the mark icon is shown next to it
            if (ivMark.getVisibility() == View.VISIBLE) {
                ((LinearLayout.LayoutParams) ivBest.getLayoutParams()).setMargins(0, 0, -20, 0);
            } else {
                ((LinearLayout.LayoutParams) ivBest.getLayoutParams()).setMargins(0, 0, 0, 0);
            }

        } else {
            ivBest.setVisibility(View.GONE);
        }

        view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdTrackerHelper.getInstance().trackClickList(((VideoModel) model).getTrackingData());

                ManagerUtils.logClickIfEnabled(
                        SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.REDIRECT,
                        ((VideoModel) model).getLogTitle(), ((VideoModel) model).getActionUrl(),
                        (VideoModel) model);

                // The detail screen receives the video models from this card's position onward.
                List<VideoModel> list = updateData((VideoModel) model);
                ActivityNavigator.openUgcDetail(context(), list);
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
    }

    /**
     * Walks the adapter data from the model's position to the end, keeping only VideoModel
     * entries. For data [V0, Header, V2, V3] and position 0 it returns [V0, V2, V3]. A position at
     * or beyond the size returns an empty list.
     */
    protected List<VideoModel> updateData(Model model) {
        List<Model> data = ((EyepetizerPageContext) pageContext()).getAdapter().getData();
        List<VideoModel> models = new ArrayList<>();
        // The model's stored position is used directly as an index into the adapter data, so it
        // must match that list's indexing.
        int position = ((VideoModel) model).getPosition();
        for (int i = position; i < data.size(); i++) {
            if (data.get(i) instanceof VideoModel) models.add((VideoModel) data.get(i));
        }
        return models;
    }

}
