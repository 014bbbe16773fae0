/*
 * Binds a metro card that shows a cover image with an optional title, styled from the card's Style
 * and opened through its link on tap. The showText flag, fixed at construction, sets the title's
 * visibility on every bind. When width and height are both positive they fix the image size;
 * otherwise the size is derived once from the style ratio and the cover's scale and cached in
 * imageViewSize. onBindStyle runs before the sizing on every bind, and it puts the background
 * color on the whole item rather than on the body.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.holders.CardPreHolder;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Style;

public class SlideCoverImageHolder extends CardPreHolder<Metro> {
    public static final String KEY = "slide_cover_image";
    ImageView imageView;
    TextView v_text;
    ConstraintLayout vContent;
    boolean showText;
    int width;
    int height;

    /**
     * Zero until a ratio-based bind computes it. Once it is set, the ratio branch is skipped and
     * the image keeps that size for all later binds of this holder.
     */
    int imageViewSize;

    /**
     * Passing 0 for both sizes selects the ratio-based sizing in onBind.
     */
    public SlideCoverImageHolder(ViewGroup parent, boolean showText) {
        this(parent, showText, 0, 0);
    }

    @Override
    protected void initView() {
        super.initView();
        wrapRoot();

        // The cast requires the body view set up by wrapRoot to be a ConstraintLayout. Clicks are
        // caught on this body rather than on the whole item.
        vContent = (ConstraintLayout) bodyView;
        imageView = findView(R.id.v_bg_image);
        v_text = findView(R.id.v_text);
        vContent.setOnClickListener(v -> {
            if (data != null)
                linkClick(data.link, data.trackingData);
        });
    }

    @Override
    protected void onBindStyle(Style style) {
        // Without a style the lines are hidden and the padding and margin are set to zero, so a
        // recycled holder drops the previous card's spacing.
        if (style == null) {
            v_top_card_line.setVisibility(View.GONE);
            v_bottom_card_line.setVisibility(View.GONE);
            setCardPadding(0, 0, 0, 0);
            setCardMargin(0, 0, 0, 0);
        } else {

            // set body padding && body margin
            if (style.padding != null)
                setCardPadding(style.padding.left, style.padding.top, style.padding.right, style.padding.bottom);
            else
                setCardPadding(0, 0, 0, 0);
            if (style.margin != null)
                setCardMargin(style.margin.left, style.margin.top, style.margin.right, style.margin.bottom);
            else
                setCardMargin(0, 0, 0, 0);

            // An empty value, the literal word transparent, or a string that fails to parse all
            // leave the background transparent. Parse failures are only printed.
            int bgColor = Color.TRANSPARENT;
            if (style.separatorLine != null) {
                // top line style
                if (style.separatorLine.top != null) {
                    v_top_card_line.setBackgroundColor(style.separatorLine.top.getParserColor());
                    v_top_card_line.setVisibility(View.VISIBLE);
                    if (style.separatorLine.top.margin != null)
                        setViewPadding(v_top_card_line, style.separatorLine.top.margin.left, style.separatorLine.top.margin.top, style.separatorLine.top.margin.right, style.separatorLine.top.margin.bottom);
                    else
                        setViewPadding(v_top_card_line, 0, 0, 0, 0);
                    setViewHeight(v_top_card_line, style.separatorLine.top.height);
                } else {
                    v_top_card_line.setVisibility(View.GONE);
                }
                // bottom line style
                if (style.separatorLine.bottom != null) {
                    v_bottom_card_line.setBackgroundColor(style.separatorLine.bottom.getParserColor());
                    v_bottom_card_line.setVisibility(View.VISIBLE);
                    if (style.separatorLine.bottom.margin != null)
                        setViewPadding(v_bottom_card_line, style.separatorLine.bottom.margin.left, style.separatorLine.bottom.margin.top, style.separatorLine.bottom.margin.right, style.separatorLine.bottom.margin.bottom);
                    else
                        setViewPadding(v_bottom_card_line, 0, 0, 0, 0);
                    setViewHeight(v_bottom_card_line, style.separatorLine.bottom.height);
                } else {
                    v_bottom_card_line.setVisibility(View.GONE);
                }
            } else {
                v_top_card_line.setVisibility(View.GONE);
                v_bottom_card_line.setVisibility(View.GONE);
            }

            //background style  Color
            if (style.background != null) {
                if (!TextUtils.isEmpty(style.background.color) && !"transparent".equals(style.background.color)) {
                    try {
                        bgColor = Color.parseColor(style.background.color);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // In this holder the color goes on the whole item view, not on the body.
            itemView.setBackgroundColor(bgColor);
        }
    }

    public SlideCoverImageHolder(ViewGroup parent, boolean showText, int width, int height) {
        super(parent);
        this.showText = showText;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onBind(Metro data) {
        // Tracking failures are swallowed so that the bind continues.
        try {
            showTracking(data.trackingData);
        } catch (Exception e) {
            e.getMessage();
        }
        v_text.setVisibility(showText ? View.VISIBLE : View.GONE);
        Style style = data.style;
        onBindStyle(style);

        // Only the image view is resized here, not the item. An explicit size takes priority over
        // the ratio branch.
        if (width > 0 && height > 0) {// 支持自定义宽高
            ViewGroup.LayoutParams l = imageView.getLayoutParams();
            if (l.width != width && l.height != height) {
                l.width = width;
                l.height = height;
                imageView.setLayoutParams(l);
            }
        } else if (imageViewSize == 0 && style != null && data.metroData.cover != null) {
            // Example: a CONTENT_WIDTH of 900 px and a ratio of 0.4 give 360 px, and a cover scale
            // of 1.5 gives 360 / 1.5 = 240 px of height.
            imageViewSize = (int) (CONTENT_WIDTH * style.metroToScreenRatio);
            int imageHeight = (int) (imageViewSize / data.metroData.cover.imgInfo.scale);
            ViewGroup.LayoutParams l = imageView.getLayoutParams();
            if (l.width != imageViewSize && l.height != imageHeight) {
                l.width = imageViewSize;
                l.height = imageHeight;
                imageView.setLayoutParams(l);
            }
        }
        // A missing cover loads null, which clears the cover image.
        Glide.with(getContext())
                .load(data.metroData.cover != null ? data.metroData.cover.url : null)
                .into(imageView);

        // The title is set whether or not showText keeps its view visible.
        v_text.setText(data.metroData.title);
    }

    @Override
    protected int layout() {
        return R.layout.item_slide_cover_image;
    }
}
