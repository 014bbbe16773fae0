/*
 * Binds one metro to a small video row: cover image, duration badge, title, tag list, optional
 * share button and top tags, with a click on the row opening the metro's link through
 * CardLinkUtils. inflateBody looks up every view that bindBody writes to, so it must run before
 * binding.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.model.Card;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CardLinkUtils;

public class VideoSmallMetroHolder extends CardHolder {

    EyepetizerSimpleDraweeView v_cover;

    CustomFontTextView v_time_stamp;
    CustomFontTextView v_metro_title;
    CustomFontTextView v_update_time;
    LinearLayout v_metro_tags;

    LinearLayout v_top_tag_container;

    View v_metro_share;

    public VideoSmallMetroHolder(@NonNull ViewGroup container) {
        super(container, R.layout.row_video_metro_small);
    }

    @Override protected void bindBody(@Nullable Card.CardBody body) {
        super.bindBody(body);

        // The body, its metro, metroData and cover are dereferenced without checks, so each must
        // be non-null.
        Metro metro = body.metro;

        ImageLoader.loadAnimatedImage(v_cover, metro.metroData.cover.url,
                false);

        // A missing duration hides the badge instead of leaving old text visible.
        if (metro.metroData.duration != null) {
            v_time_stamp.setText(metro.metroData.duration.text);
            v_time_stamp.setVisibility(View.VISIBLE);
        } else {
            v_time_stamp.setVisibility(View.GONE);
        }

        v_metro_title.setText(metro.metroData.title);

        bindTags(metro);

        bindTopTags(metro);

        // The link is read from body.metro at click time, not at bind time.
        setClicker(v -> {
            CardLinkUtils.openLink(getContext(), body.metro.link);
        } );
    }

    /**
     * Clears the previous tags and hides the share button first, so a rebound row keeps nothing
     * from its last metro; the button reappears only when metroData.more is set.
     */
    private void bindTags(Metro metro) {
        v_metro_tags.removeAllViews();
        v_metro_share.setVisibility(View.GONE);

        if (metro != null && metro.metroData != null) {
            if (metro.metroData.tags != null) {
                for (Metro.Tag tag : metro.metroData.tags) {
                    View childView = createTag(tag);
                    v_metro_tags.addView(childView);
                }

            }

            if (metro.metroData.more != null) {
                v_metro_share.setVisibility(View.VISIBLE);
                v_metro_share.setOnClickListener(view -> showShare(metro));
            }
        }
    }

    /**
     * Unlike bindTags, this reads metro.metroData.topTags with no null check on metro or
     * metroData.
     */
    private void bindTopTags(Metro metro) {
        v_top_tag_container.removeAllViews();
        createTopTags(metro.metroData.topTags, v_top_tag_container);
    }

    @Override protected void inflateBody() {
        super.inflateBody();

        v_cover = (EyepetizerSimpleDraweeView) findView(R.id.v_cover);

        v_time_stamp = (CustomFontTextView) findView(R.id.v_time_stamp);

        v_update_time = (CustomFontTextView) findView(R.id.v_update_time);

        v_metro_title = (CustomFontTextView) findView(R.id.v_metro_title);

        v_metro_tags = (LinearLayout) findView(R.id.v_metro_tags);

        v_metro_share = findView(R.id.v_metro_share);

        v_top_tag_container = (LinearLayout) findView(R.id.v_top_tag_container);
    }
}
