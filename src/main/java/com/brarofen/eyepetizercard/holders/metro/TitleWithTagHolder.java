/*
 * Binds a Metro title card showing the title text, a single line of tag titles joined by " | ",
 * and a row of highlight-tag logos. The logos are loaded with Glide into image views that are
 * built on each bind.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

import java.util.List;

public class TitleWithTagHolder extends BaseCardHolder<Metro> {

    TextView v_title;
    TextView v_info;
    LinearLayout v_temp;

    public static final String KEY = "card_title_with_tag";

    public TitleWithTagHolder(ViewGroup adapter) {
        super(CommonUtils.inflateView(adapter, R.layout.layout_title_with_tag, adapter));
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        wrapRoot();

        v_title = (TextView) findView(R.id.v_title);
        v_info = (TextView) findView(R.id.v_info);
        v_temp = (LinearLayout) findView(R.id.v_temp);
    }

    @Override
    protected void onBind(Metro metro) {
        Metro.MetroData metroData = metro.metroData;

        List<Metro.Tag> tags = metroData.tags;
        // Joins tag titles and skips empty ones, but writes a separator only when the first tag's
        // title is non-empty. For example, titles A, empty, C give "A | C", while empty, B, C give
        // "BC".
        StringBuilder contentBuilder = new StringBuilder();
        if (ManagerUtils.isNotEmptyCollection(tags)) {
            String content = tags.get(0).title;
            if (!TextUtils.isEmpty(content)) {
                contentBuilder.append(content);
            }
            if (tags.size() > 1) {
                for (int i = 1; i < tags.size(); i++) {
                    Metro.Tag tag = tags.get(i);
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(tag.title)) {
                        contentBuilder.append(" | ");
                    }
                    if (!TextUtils.isEmpty(tag.title)) {
                        contentBuilder.append(tag.title);
                    }
                }
            }
        }
        // A null or empty tag list leaves the info text empty.
        v_info.setText(contentBuilder.toString());
        v_title.setText(metroData.text);

        // Old logos are removed first, so a recycled holder does not collect images from earlier
        // items.
        v_temp.removeAllViews();
        // highlightTags must be non-null; entries that are null or have no logoImg add no view.
        List<Metro.Tag> metroTags = metroData.highlightTags;
        for (Metro.Tag metroTag : metroTags) {
            if (metroTag != null && metroTag.logoImg != null) {
                // Each logo is wrap-content with a 10 dp end margin, at least 33 by 18 dp, and
                // center-cropped.
                ImageView img = new ImageView(getContext());
                FrameLayout.LayoutParams lp =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginEnd(CommonUtils.dpToPx(10));
                img.setMinimumWidth(CommonUtils.dpToPx(33));
                img.setMinimumHeight(CommonUtils.dpToPx(18));
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setLayoutParams(lp);
                v_temp.addView(img);

                Glide.with(getContext())
                        .load(metroTag.logoImg.url)
                        .into(img);
            }
        }

    }
}
