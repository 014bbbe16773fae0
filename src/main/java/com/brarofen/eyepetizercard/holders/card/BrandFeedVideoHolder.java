/*
 * Binds one video entry of a brand feed card. initView looks up the cover, title, duration and
 * hot-value views once, and each body bind loads the cover image with Glide and fills the texts
 * from the body's metro data.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;

/**
 * 品牌页 -视频列表
 */
public class BrandFeedVideoHolder extends CardHolder {

    ImageView v_cover;
    ImageView v_hot_icon;
    TextView v_title;
    TextView v_hot;
    TextView v_time_stamp;

    public BrandFeedVideoHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return R.layout.layout_card_brand_feed_video_item;

    }

    @Override
    protected void initView() {
        super.initView();
        matchRoot();
        v_cover = findView(R.id.v_cover);
        v_title = findView(R.id.v_title);
        v_time_stamp = findView(R.id.v_time_stamp);
        v_hot = findView(R.id.v_hot);
        v_hot_icon = findView(R.id.v_hot_icon);
    }


    @Override
    protected void onBindBody(Card.CardBody cardBody) {
        super.onBindBody(cardBody);

        Metro.MetroData videoMetroData = cardBody.metro.metroData;

        Glide.with(getContext())
                .load(videoMetroData.cover.url)
                .into(v_cover);

        v_title.setText(videoMetroData.title);

        // The duration label is hidden when the duration object is null or its text is empty, and
        // shown again otherwise, so a recycled holder never keeps an old duration.
        if (videoMetroData.duration == null || TextUtils.isEmpty(videoMetroData.duration.text)) {
            gone(v_time_stamp);
        } else {
            visible(v_time_stamp);
            v_time_stamp.setText(videoMetroData.duration.text);
        }
        v_hot.setText(videoMetroData.hotValue);
    }
}
