/*
 * Fills a card's title text from a VideoModel, with fallbacks for resources whose type is not
 * "video"; other models are ignored.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.R;

import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

public class SmallCardTitlePresenter extends BasePresenter {

    @Override
    protected void bind(Model model) {
        if (model instanceof VideoModel) {
            VideoModel videoModel = (VideoModel) model;
            String videoType = videoModel.getResourceType();
            TextView title = (TextView) view().findViewById(R.id.title);
            // The resource type must be non-null because equals is called on it. A "video"
            // resource always shows its title, even when empty. Other types fall back from title
            // to description, then to "@" plus the owner's nickname and a fixed suffix, with an
            // empty name when there is no owner.
            if (videoType.equals("video")) {
                title.setText(videoModel.getTitle());
            } else {
                if (!TextUtils.isEmpty(videoModel.getTitle())) {
                    title.setText(videoModel.getTitle());
                } else if (!TextUtils.isEmpty(videoModel.getDescription())) {
                    title.setText(videoModel.getDescription());
                } else {
                    title.setText(new StringBuilder("@").append(videoModel.getOwner() == null ? "" : videoModel.getOwner().getNickname()).append(" 的作品").toString());
                }
            }
        }
    }
}
