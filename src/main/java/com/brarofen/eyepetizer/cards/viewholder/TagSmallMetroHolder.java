/*
 * Fills a small metro card from body.metro, showing the cover image, title, subtitle, description
 * and the hot and new markers, and opens the metro link on tap. inflateBody looks up the views
 * into fields and bindBody writes to them, so bindBody must run after inflateBody.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.model.Card;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.CardDisplayUtils;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CardLinkUtils;

public class TagSmallMetroHolder extends CardHolder {

    EyepetizerSimpleDraweeView v_cover;
    FollowButton v_follow;
    View v_super_icon;
    View v_fire;
    View v_latest;
    View v_author_icon;
    CustomFontTextView v_desc;
    CustomFontTextView v_sub_title;
    CustomFontTextView v_metro_title;

    public TagSmallMetroHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.new_card_metro_small_auto_layout);
    }

    @Override
    protected void bindBody(@Nullable Card.CardBody body) {
        super.bindBody(body);
        // Despite @Nullable, body, its metro, metroData and cover are read without checks, so a
        // bind without them throws NullPointerException.
        ImageLoader.loadAnimatedImage(v_cover, body.metro.metroData.cover.url, false);
        v_metro_title.setText(body.metro.metroData.title);
        v_sub_title.setText(body.metro.metroData.subtitle);
        // The reward icon is added after the title text is set, so it lands on the current title.
        if (body.metro.metroData.hasReward) {
            CardDisplayUtils.appendIcon(EyepetizerApplication.getApp(), v_metro_title, R.drawable.drawablesuper, 18);
        }
        v_desc.setText(body.metro.metroData.desc);
        // GONE, not INVISIBLE, so hidden markers take no space.
        v_fire.setVisibility(body.metro.metroData.isHot ? View.VISIBLE : View.GONE);
        v_latest.setVisibility(body.metro.metroData.isNew ? View.VISIBLE : View.GONE);
        // The lambda captures body, so a tap opens the link of the metro bound with it.
        setClicker(v -> CardLinkUtils.openLink(getContext(), body.metro.link));
    }

    @Override
    protected void inflateBody() {
        super.inflateBody();
        v_cover = (EyepetizerSimpleDraweeView) findView(R.id.v_cover);
        v_author_icon = findView(R.id.v_author_icon);
        v_super_icon = findView(R.id.v_super_icon);
        v_sub_title = (CustomFontTextView) findView(R.id.v_sub_title);
        v_metro_title = (CustomFontTextView) findView(R.id.v_metro_title);
        v_desc = (CustomFontTextView) findView(R.id.v_desc);
        v_latest = findView(R.id.v_latest);
        v_fire = findView(R.id.v_fire);
        v_follow = (FollowButton) findView(R.id.v_follow);
    }
}
