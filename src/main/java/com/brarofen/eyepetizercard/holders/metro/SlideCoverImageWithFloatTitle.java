/*
 * Binds a Metro item to a card that shows a cover image with a title and opens the item's link on
 * tap. initView finds the views once, and onBind then calls showTracking, applies the style, sizes
 * the card, loads the image and sets the title, in that order. The size is either the fixed width
 * and height given to the constructor or, when they are not both positive, derived from
 * CONTENT_WIDTH, the style's metroToScreenRatio and the cover's scale, and then cached in
 * imageViewSize. onBindStyle and setCardPadding write padding, margins, separator lines,
 * background, corners and title colour onto the container views.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.holders.CardPreHolder;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Style;

public class SlideCoverImageWithFloatTitle extends CardPreHolder<Metro> {
    /**
     * Passing 0 for both sizes makes onBind derive the size from the style and cover instead.
     */
    public SlideCoverImageWithFloatTitle(ViewGroup parent) {
        this(parent, 0, 0);
    }

    public static final String KEY = "slide_cover_image_with_float_title";

    /**
     * Derived width in pixels; once it is non-zero, later binds skip the derivation, so the holder
     * keeps the size computed from the first item that had both a style and a cover.
     */
    int imageViewSize;
    /**
     * Fixed size in pixels from the constructor, used only when both width and height are greater
     * than zero.
     */
    int width;
    int height;

    ConstraintLayout vContent;
    ShapeableImageView iv_cover;
    TextView tv_text;

    public SlideCoverImageWithFloatTitle(ViewGroup parent, int width, int height) {
        super(parent);

        this.width = width;
        this.height = height;
    }

    @Override
    protected void initView() {
        super.initView();
        wrapRoot();

        vContent = (ConstraintLayout) bodyView;

        iv_cover = findView(R.id.iv_cover);
        tv_text = findView(R.id.tv_text);

        // data is read at click time, so the tap follows the item bound last; before any bind it
        // is null and the tap does nothing.
        vContent.setOnClickListener((v) -> {
            if (data != null) {
                linkClick(data.link, data.trackingData);
            }
        });
    }

    @Override
    protected void onBind(@NonNull Metro metro) {
        try {
            showTracking(metro.trackingData);
        } catch (Exception e) {
            e.getMessage();
        }

        Style style = metro.style;

        onBindStyle(style);

        // 固定布局大小
        ViewGroup.LayoutParams contentLp = v_body_container.getLayoutParams();
        // Both values must be positive for the fixed branch; for example (0, 300) falls through to
        // the derived size.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Params are rewritten only when both the current width and height differ from the
            // targets, and the item view and body container receive the same size.
            if (lp.width != width && lp.height != height) {
                lp.width = width;
                lp.height = height;
                itemView.setLayoutParams(lp);

                contentLp.width = width;
                contentLp.height = height;
                v_body_container.setLayoutParams(contentLp);
            }
        } else {
            // 没有提供
            if (imageViewSize == 0 && style != null) {
                // Without a cover nothing is derived and imageViewSize stays 0, so a later bind
                // that has a cover will try again.
                if (metro.metroData.cover != null) {
                    // Example: CONTENT_WIDTH 1000 and metroToScreenRatio 0.4 give imageViewSize
                    // 400; a cover scale of 1.6, read as width over height, gives (int) (400 /
                    // 1.6) = 250 for the height, with the int cast dropping any fraction.
                    imageViewSize = (int) (CONTENT_WIDTH * style.metroToScreenRatio);
                    int imageViewHeight = (int) (imageViewSize / metro.metroData.cover.imgInfo.scale);
                    ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                    if (lp.width != imageViewSize && lp.height != imageViewHeight) {
                        lp.width = imageViewSize;
                        lp.height = imageViewHeight;
                        itemView.setLayoutParams(lp);

                        contentLp.width = imageViewSize;
                        contentLp.height = imageViewHeight;
                        v_body_container.setLayoutParams(contentLp);
                    }
                }
            }
        }

        // metroData is read without a null check here and above, so every bound Metro must carry
        // one; the image load is requested on every bind, with a null model when there is no
        // cover.
        Glide.with(getContext()).load(metro.metroData.cover != null ? metro.metroData.cover.url : null).into(iv_cover);
        tv_text.setText(metro.metroData.title);
    }

    @Override
    protected void onBindStyle(Style style) {
        // A null style hides both separator lines and zeroes padding, margins and corner radius;
        // background and title colour are not touched in this branch.
        if (style == null) {
            v_top_card_line.setVisibility(View.GONE);
            v_bottom_card_line.setVisibility(View.GONE);
            setCardPadding(0, 0, 0, 0);
            setCardMargin(0, 0, 0, 0);

            ShapeAppearanceModel shapeAppearanceModel =
                    new ShapeAppearanceModel.Builder()
                            .setAllCornerSizes(0)
                            .build();
            iv_cover.setShapeAppearanceModel(shapeAppearanceModel);
        } else {
            // Missing padding or margin resets to zero so a rebound holder does not keep the
            // previous item's values.
            if (style.padding != null) {
                setCardPadding(style.padding.left, style.padding.top, style.padding.right, style.padding.bottom);
            } else {
                setCardPadding(0, 0, 0, 0);
            }

            if (style.margin != null) {
                setCardMargin(style.margin.left, style.margin.top, style.margin.right, style.margin.bottom);
            } else {
                setCardMargin(0, 0, 0, 0);
            }

            if (style.separatorLine != null) {
                // top
                if (style.separatorLine.top != null) {
                    v_top_card_line.setBackgroundColor(style.separatorLine.top.getParserColor());
                    v_top_card_line.setVisibility(View.VISIBLE);
                    if (style.separatorLine.top.margin != null) {
                        setViewPadding(v_top_card_line,
                                style.separatorLine.top.margin.left, style.separatorLine.top.margin.top,
                                style.separatorLine.top.margin.right, style.separatorLine.top.margin.bottom);
                    } else {
                        setViewPadding(v_top_card_line, 0, 0, 0, 0);
                    }
                    setViewHeight(v_top_card_line, style.separatorLine.top.height);
                } else {
                    v_top_card_line.setVisibility(View.GONE);
                }

                // bottom
                if (style.separatorLine.bottom != null) {
                    v_bottom_card_line.setBackgroundColor(style.separatorLine.bottom.getParserColor());
                    v_bottom_card_line.setVisibility(View.VISIBLE);
                    if (style.separatorLine.bottom.margin != null) {
                        setViewPadding(v_bottom_card_line,
                                style.separatorLine.bottom.margin.left, style.separatorLine.bottom.margin.top,
                                style.separatorLine.bottom.margin.right, style.separatorLine.bottom.margin.bottom);
                    } else {
                        setViewPadding(v_bottom_card_line, 0, 0, 0, 0);
                    }
                    setViewHeight(v_bottom_card_line, style.separatorLine.bottom.height);
                } else {
                    v_bottom_card_line.setVisibility(View.GONE);
                }
            } else {
                v_top_card_line.setVisibility(View.GONE);
                v_bottom_card_line.setVisibility(View.GONE);
            }

            // 0 is fully transparent and is kept when the colour is missing, equals "transparent"
            // or fails to parse, so bodyView never keeps an older item's colour.
            int bgColor = 0;
            if (style.background != null
                    && !TextUtils.isEmpty(style.background.color)
                    && !"transparent".equals(style.background.color)) {
                try {
                    bgColor = Color.parseColor(style.background.color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            bodyView.setBackgroundColor(bgColor);

            // cornerRadius goes through CommonUtils.dpToPx before being used as the size of all
            // four corners.
            ShapeAppearanceModel shapeAppearanceModel =
                    new ShapeAppearanceModel.Builder()
                            .setAllCornerSizes(CommonUtils.dpToPx(style.cornerRadius))
                            .build();
            iv_cover.setShapeAppearanceModel(shapeAppearanceModel);
            tv_text.setTextColor(style.getParseTitleColor());
        }
    }

    /**
     * Pads v_body_container, converting each side with CommonUtils.dpToPx and calling setPadding
     * only when at least one side differs, so a rebind with equal padding makes no call.
     */
    @Override
    protected void setCardPadding(float left, float top, float right, float bottom) {
        int paddingLeft = CommonUtils.dpToPx(left);
        int paddingTop = CommonUtils.dpToPx(top);
        int paddingRight = CommonUtils.dpToPx(right);
        int paddingBottom = CommonUtils.dpToPx(bottom);

        boolean changed = !(v_body_container.getPaddingLeft() == paddingLeft
                && v_body_container.getPaddingTop() == paddingTop
                && v_body_container.getPaddingRight() == paddingRight
                && v_body_container.getPaddingBottom() == paddingBottom
        );
        if (changed) {
            v_body_container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    @Override
    protected int layout() {
        return R.layout.card_slide_cover_wit_float_title;
    }
}
