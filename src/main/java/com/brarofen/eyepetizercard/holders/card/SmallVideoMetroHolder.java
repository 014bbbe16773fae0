/*
 * Renders one metro item as a small video tile: title, a duration badge, cover image and first
 * tag, with a click that follows the metro link. initView wires the views and the click handler,
 * onBindBody fills them from body.metro.metroData, and onBindStyle turns the card style into
 * separator-line paddings, heights and colours, horizontal anchors and a background colour.
 * Missing parts of the nested data are absorbed by try/catch blocks, so a partial item hides or
 * blanks the affected view instead of failing the bind.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Style;

public class SmallVideoMetroHolder extends CardHolder {
    ImageView v_cover;
    TextView v_time_stamp;
    TextView v_title;
    TextView v_tags;
    protected ImageView v_play_action;

    public SmallVideoMetroHolder(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void initView() {
        super.initView();
        v_cover = findView(R.id.v_cover);
        v_time_stamp = findView(R.id.v_time_stamp);
        v_title = findView(R.id.v_title);
        v_tags = findView(R.id.v_tags);
        v_play_action = findView(R.id.v_play_action);
        // The lookup is inside the listener, so it reads whatever card is bound when tapped; any
        // null along data.cardData.body.metro is caught and printed, and the tap then does
        // nothing.
        itemView.setOnClickListener(v -> {
            try {
                Metro metro = data.cardData.body.metro;
                linkClick(metro.link, metro.trackingData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);
        v_title.setText(body.metro.metroData.title);
        try {
            // The badge shows only for a non-empty duration text; an empty text or any null in the
            // chain (caught below) hides it, so a recycled view never keeps an earlier item's
            // duration.
            String duration = body.metro.metroData.duration.text;
            if (!TextUtils.isEmpty(duration)) {
                v_time_stamp.setText(duration);
                visible(v_time_stamp);
            } else {
                gone(v_time_stamp);
            }
        } catch (Exception e) {
            gone(v_time_stamp);
        }
        // coverUrl stays null when the cover chain breaks, and Glide is still called so the view's
        // previous image request is replaced.
        String coverUrl = null;
        try {
            coverUrl = body.metro.metroData.cover.url;
        } catch (Exception e) {

        }
        Glide.with(getContext()).load(coverUrl).into(v_cover);
        try {
            // Only the first tag's title is shown; no tags, or any failure reading them, clears
            // the text so a recycled view shows none.
            if (ManagerUtils.isNotEmptyCollection(body.metro.metroData.tags)) {
                v_tags.setText(body.metro.metroData.tags.get(0).title);
            } else {
                v_tags.setText("");
            }
        } catch (Exception e) {
            v_tags.setText("");
        }
    }


    @Override
    protected int layout() {
        return R.layout.small_video_metro_layout;
    }

    @Override
    protected void onBindStyle(Style style) {
        // Without a style both separator lines are hidden and all paddings and anchors are zeroed,
        // so nothing from a previous bind carries over.
        if (style == null) {
            gone(v_top_card_line);
            gone(v_bottom_card_line);
            setViewPadding(v_top_card_line_container, 0.0F, 0.0F, 0.0F, 0.0F);
            setViewPadding(v_bottom_card_line_container, 0.0F, 0.0F, 0.0F, 0.0F);
            setCardAnchor(0.0F, 0.0F);
        } else {

            int topLineleft = 0, topLinetop = 0, topLineRight = 0, topLineBottom = 0;
            int topPaddingLeft = 0, topPaddingRight = 0, topPaddingTop = 0, topPaddingBottom = 0;
            int bottomLineleft = 0, bottomLinetop = 0, bottomLineRight = 0, bottomLineBottom = 0;

            if (style.padding != null) {
                // Left and right padding are converted from dp to pixels, while top and bottom are
                // kept as raw values and only used to split the space around the separator lines.
                int paddingLeft = (int) style.padding.left;
                topPaddingLeft += CommonUtils.dpToPx(paddingLeft);
                int paddingRight = (int) style.padding.right;
                topPaddingRight += CommonUtils.dpToPx(paddingRight);
                topPaddingTop = (int) style.padding.top;
                topPaddingBottom = (int) style.padding.bottom;
                setCardAnchor(style.padding.left, style.padding.right);
                // The pixel side paddings are taken off the inherited CONTENT_WIDTH, so content
                // laid out afterwards is narrower by both margins.
                CONTENT_WIDTH -= topPaddingLeft;
                CONTENT_WIDTH -= topPaddingRight;
            } else {
                setCardAnchor(0.0F, 0.0F);
            }
            visible(v_top_card_line);
            visible(v_bottom_card_line);
            // Empty Style objects stand in when no separator line is configured; their null margin
            // leaves the paddings at zero.
            Style topLine = new Style();
            Style bottomLine = new Style();

            if (style.separatorLine != null) {
                if (style.separatorLine.bottom != null) {
                    bottomLine = style.separatorLine.bottom;
                }
                if (style.separatorLine.top != null) {
                    topLine = style.separatorLine.top;
                }
            }
            // The top line sits inside the top padding: with padding.top 16 and margin.bottom 4,
            // the container gets top 12 and bottom 4, so both still add up to 16 around the line.
            if (topLine.margin != null) {
                topLineleft += (int) topLine.margin.left;
                topLineRight += (int) topLine.margin.right;
                topLineBottom = (int) topLine.margin.bottom;
                topLinetop = topPaddingTop - topLineBottom;
            }

            setViewPadding(v_top_card_line_container, topLineleft, topLinetop, topLineRight, topLineBottom);
            setViewHeight(v_top_card_line, topLine.height);
            setViewColor(v_top_card_line, topLine.getParserColor());

            // Mirror of the top line: with padding.bottom 16 and margin.top 4, the bottom
            // container gets top 4 and bottom 12.
            if (bottomLine.margin != null) {
                bottomLineleft += (int) bottomLine.margin.left;
                bottomLineRight += (int) bottomLine.margin.right;
                bottomLineBottom = topPaddingBottom - (int) bottomLine.margin.top;
                bottomLinetop = (int) bottomLine.margin.top;
            }

            setViewPadding(v_bottom_card_line_container, bottomLineleft, bottomLinetop, bottomLineRight, bottomLineBottom);
            setViewHeight(v_bottom_card_line, bottomLine.height);
            setViewColor(v_bottom_card_line, bottomLine.getParserColor());
            // Colour 0 is fully transparent in Android's ARGB format, so an absent, empty,
            // "transparent" or unparsable colour leaves the row without a background.
            int backgroundColor = 0;
            if (style.background != null && !TextUtils.isEmpty(style.background.color) && !"transparent".equals(style.background.color)) {
                try {
                    backgroundColor = Color.parseColor(style.background.color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            itemView.setBackgroundColor(backgroundColor);
        }
    }
}
