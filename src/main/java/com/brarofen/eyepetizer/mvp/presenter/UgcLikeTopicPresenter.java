/*
 * Binds a TopicSmallCardModel to a small topic card: it sets the cover image and title only when
 * they are non-empty, shows a fixed topic tag text, and on a card tap opens the topic's action URL
 * through DeepLinkHandler.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.TopicSmallCardModel;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

class UgcLikeTopicPresenter extends ViewPresenter {


    @Override
    protected void bind(final Object model) {
        if (!(model instanceof TopicSmallCardModel)) {
            return;
        }
        final TopicSmallCardModel topicModel = (TopicSmallCardModel) model;
        EyepetizerSimpleDraweeView ivCover = (EyepetizerSimpleDraweeView) view().findViewById(R.id.iv_cover);
        TextView tvTitle = (TextView) view().findViewById(R.id.title);
        TextView tag = (TextView) view().findViewById(R.id.tag);
        ImageView more = (ImageView) view().findViewById(R.id.more);

        // An empty image or title leaves whatever an earlier bind of this recycled view displayed.
        if (!TextUtils.isEmpty(topicModel.getImage())) {
            ImageLoader.loadAnimatedImage(ivCover, topicModel.getImage(), false);
        }


        if (!TextUtils.isEmpty(topicModel.getTitle())) {
            tvTitle.setText(topicModel.getTitle());
        }
        tag.setText("#专题");

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is checked when the tap happens, so a card with no action URL ignores
                // taps.
                if (!TextUtils.isEmpty(topicModel.getActionUrl())) {
                    DeepLinkHandler.openLink(context(), topicModel.getActionUrl());
                }
            }
        });


    }

    @Override
    public void unbind() {
        super.unbind();
    }
}
