/*
 * Binds one card body to a small metro tile: a cover image, a title with an optional reward icon,
 * a description, two visibility flags and a click that opens the metro's link.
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
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CardLinkUtils;

public class TopicSmallMetroHolder extends CardHolder {

    EyepetizerSimpleDraweeView v_cover;

    CustomFontTextView v_metro_title;

    CustomFontTextView v_metro_desc;

    View v_fire;

    View v_latest;

    public TopicSmallMetroHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.sub_card_topic_small_metro);
    }

    @Override
    protected void bindBody(@Nullable Card.CardBody body) {
        // Body is marked nullable, but everything below reads body.metro.metroData without checks,
        // so callers must pass a body whose metro and metroData are set.
        super.bindBody(body);

        ImageLoader.loadAnimatedImage(v_cover, body.metro.metroData.cover.url, false);

        v_metro_title.setText(body.metro.metroData.title);
        v_metro_desc.setText(body.metro.metroData.desc);
        if (body.metro.metroData.hasReward) {
            // Must follow setText on the title, since the icon is appended to the text already
            // set; if the order were swapped, the setText would replace the icon.
            CardDisplayUtils.appendIcon(EyepetizerApplication.getApp(), v_metro_title, R.drawable.ic_reward, 18);
        }

        // GONE rather than INVISIBLE, so a hidden badge takes up no layout space.
        v_fire.setVisibility(body.metro.metroData.isHot ? View.VISIBLE : View.GONE);
        v_latest.setVisibility(body.metro.metroData.isNew ? View.VISIBLE : View.GONE);

        // The lambda reads body.metro.link when clicked, not when bound.
        setClicker(view -> CardLinkUtils.openLink(getContext(), body.metro.link));
    }

    @Override
    protected void inflateBody() {
        // bindBody uses these fields, so this lookup must have run before any bind.
        super.inflateBody();

        v_cover = findView(R.id.v_cover);
        v_metro_title = findView(R.id.v_metro_title);
        v_metro_desc = findView(R.id.v_metro_desc);

        v_fire = findView(R.id.v_fire);
        v_latest = findView(R.id.v_latest);
    }
}
