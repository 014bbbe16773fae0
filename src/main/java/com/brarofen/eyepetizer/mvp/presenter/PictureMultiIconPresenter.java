/*
 * Shows or hides the presenter's ImageView as a multi-picture badge. A DynamicInfoModel is first
 * swapped for its simple video. If the result is a VideoModel, the badge is visible when there is
 * more than one item and gone otherwise. Any other model leaves the badge as it was.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;
import android.widget.ImageView;

import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

public class PictureMultiIconPresenter extends BasePresenter {

    @Override
    protected void bind(Model model) {
        if (model instanceof DynamicInfoModel) {

            DynamicInfoModel dynamicInfoModel = (DynamicInfoModel) model;
            model = dynamicInfoModel.getSimpleVideo();

        }

        if(model instanceof VideoModel){

            VideoModel videoModel = (VideoModel) model;

            ImageView vipIcon = (ImageView) view();
            if (vipIcon != null) {
                // Either source can qualify. With count 1 and three urls the badge is visible;
                // with count 1 and null urls it is gone.
                if (videoModel.getCount() > 1 || (videoModel.getUrls() != null && videoModel.getUrls().size() > 1)) {
                    vipIcon.setVisibility(View.VISIBLE);
                } else {
                    vipIcon.setVisibility(View.GONE);
                }
            }

        }
    }
}
