/*
 * Card holder that shows a topic cover: image, title, a row of clickable label chips, an info line
 * built from the tag titles, and a description. initView looks up the views and sends a whole-card
 * click to the metro link, and onBindBody fills the views on each bind. Label chips are TextViews
 * cached in tagViews across binds. createTags reuses the cached chips in order and calls
 * createTagView only when the label list is longer than the cache; createTagView also appends the
 * new chip to the cache.
 */
package com.brarofen.eyepetizercard.holders.card;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;

import java.util.ArrayList;
import java.util.List;

public class TopicCoverHolder extends CardHolder {

    ImageView v_cover;
    TextView v_title;
    LinearLayout v_tags;
    TextView v_info;
    CustomFontTextView tv_description;

    /**
     * Chip cache kept across binds. It stays null until the first bind that has labels and is only
     * ever added to, so it holds as many views as the longest label list seen.
     */
    List<TextView> tagViews;

    public TopicCoverHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return 2131624364;
    }

    @Override
    protected void initView() {
        super.initView();

        v_cover = (ImageView) findView(R.id.v_cover);
        v_title = (TextView) findView(R.id.v_title);
        v_tags = (LinearLayout) findView(R.id.v_tags);
        v_info = (TextView) findView(R.id.v_info);
        tv_description = (CustomFontTextView)findView(R.id.tv_description);
        itemView.setOnClickListener(view -> {
            // Any exception from the field chain, such as a null card data, body, metro or link,
            // or from linkClick itself, is printed and swallowed instead of crashing the click.
            try {
                linkClick(data.cardData.body.metro.link, data.cardData.body.metro.trackingData);
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);

        Metro.MetroData meta = body.metro.metroData;

        Glide.with(v_cover).load(meta.cover.url).into(v_cover);
        v_title.setText(meta.title);

        if (meta.labels == null || meta.labels.isEmpty()) {
            gone(v_tags);
        } else {
            visible(v_tags);

            // On the first bind with labels, the container is cleared and the cache is created
            // before createTags reads it.
            if (tagViews == null) {
                v_tags.removeAllViews();
                tagViews = new ArrayList<>();
            }

            createTags(meta.labels);
        }

        // Tag titles are joined with " | " and empty titles are left out, so tags A, B, C give "A
        // | B | C". A null or empty tag list leaves the info text empty.
        StringBuilder sb = new StringBuilder();
        List<Metro.Tag> tagList = meta.tags;
        if (ManagerUtils.isNotEmptyCollection(tagList)) {
            String firstTitle = tagList.get(0).title;
            if (!TextUtils.isEmpty(firstTitle)) {
                sb.append(firstTitle);
            }
            if (tagList.size() > 1) {
                for (int i = 1; i < tagList.size(); i++) {
                    Metro.Tag tag = tagList.get(i);
                    if (!TextUtils.isEmpty(firstTitle) && !TextUtils.isEmpty(tag.title)) {
                        sb.append(" | ");
                    }
                    if (!TextUtils.isEmpty(tag.title)) {
                        sb.append(tag.title);
                    }
                }
            }
        }
        v_info.setText(sb.toString());
        tv_description.setText(meta.description);
    }

    /**
     * Example: with 2 cached views and 4 labels, diff is -2, so the 2 cached views take labels 0
     * and 1 and new views are built for labels 2 and 3. With 4 cached views and 2 labels, only the
     * first 2 are refilled and re-added; the other 2 stay in the cache but off screen.
     */
    private void createTags(List<Metro.Tag> tags) {
        int newSize = tags.size();
        int diff = tagViews.size() - newSize;

        // Removing every child first lets the loop re-add only as many views as there are labels,
        // in label order.
        v_tags.removeAllViews();

        // reuse the existing tag views first, then create the missing ones
        int reused = Math.min(newSize, tagViews.size());
        for (int i = 0; i < reused; i++) {
            TextView v_tag = tagViews.get(i);
            Metro.Tag tag = tags.get(i);
            v_tag.setText(tag.title);
            // The listener is reset on every rebind, so a reused chip for a label without a link
            // does not keep the previous label's click target.
            if (!TextUtils.isEmpty(tag.link)) {
                v_tag.setOnClickListener(v -> linkClick(tag.link, tag.trackingData));
            } else {
                v_tag.setOnClickListener(null);
            }
            v_tags.addView(v_tag);
        }

        if (diff < 0) {
            // New labels start at the old cache size, because every index below it was filled by
            // the reuse loop.
            int off = tagViews.size();
            for (int i = 0; i < -diff; i++) {
                createTagView(tags.get(off + i));
            }
        }
    }
    private void createTagView(Metro.Tag tag) {
        TextView v_tag = new TextView(getContext());
        // The same 5dp value is used for the horizontal padding and for the right margin between
        // chips.
        int padding = CommonUtils.dpToPx(5);
        v_tag.setPadding(padding, 0, padding, 0);
        v_tag.setTextColor(Color.BLACK);
        v_tag.setTextSize(10);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.rightMargin = padding;

        v_tag.setBackground(getDrawable(2131230932));

        v_tag.setText(tag.title);
        if (!TextUtils.isEmpty(tag.link)) {
            v_tag.setOnClickListener(v -> linkClick(tag.link, tag.trackingData));
        } else {
            v_tag.setOnClickListener(null);
        }

        v_tags.addView(v_tag, lp);

        // Adding the chip to the cache is what lets later binds reuse this view instead of
        // building a new one.
        tagViews.add(v_tag);
    }
}
