/*
 * Shows a metro card whose body stacks a cover image, a title and a GIF drawn over them, styled
 * from the card's Style and opened through its link on tap. initView looks up the views once. Each
 * onBind then applies the style, sizes the item, loads the cover and starts a fresh GIF request,
 * first clearing the request held in mGifTarget from the previous bind. The GIF is started by hand
 * only the first time it loads for a given MetroData, because the played flag is stored on that
 * model object rather than on the holder.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.holders.CardPreHolder;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Style;

public class SlideAnimationImageHolder extends CardPreHolder<Metro> {
    public static final String KEY = "slide_animation_image";
    ImageView iv_gif;

    CardView card_view;
    ImageView iv_cover;
    TextView tv_text;

    /**
     * Width in pixels derived from the style ratio. It stays 0 until the first bind that has a
     * style and a cover computes it, and after that the ratio branch is skipped for every later
     * bind of this holder.
     */
    int imageViewSize;

    private Metro.MetroData mMetroData;
    /**
     * Fixed pixel size passed in by the caller. When both values are above zero it overrides the
     * ratio-based sizing in onBind.
     */
    private int width, height;
    /**
     * Target of the current GIF request, kept so that the next bind can cancel it before a
     * recycled holder starts another load.
     */
    private CustomTarget<GifDrawable> mGifTarget;

    public SlideAnimationImageHolder(ViewGroup parent, int width, int height) {
        super(parent);
        this.height = height;
        this.width = width;
    }

    @Override
    protected void initView() {
        super.onCreate();
        wrapRoot();
        card_view = findView(R.id.card_view);
        tv_text = findView(R.id.tv_text);
        iv_gif = findView(R.id.iv_gif);
        iv_cover = findView(R.id.iv_cover);

        // The listener reads the data field at click time, so it follows the latest bound item,
        // and it ignores taps that come before the first bind.
        bodyView.setOnClickListener(v -> {
            if (data != null)
                linkClick(data.link, data.trackingData);
        });
    }

    @Override
    protected void onBindStyle(Style style) {
        // A null style resets the lines, the spacing and the corner radius to zero, so a recycled
        // holder does not keep the previous card's look.
        if (style == null) {
            v_top_card_line.setVisibility(View.GONE);
            v_bottom_card_line.setVisibility(View.GONE);
            setCardPadding(0, 0, 0, 0);
            setCardMargin(0, 0, 0, 0);
            card_view.setRadius(0);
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

            // The color stays transparent unless the background color is non-empty, is not the
            // word transparent, and parses. Color.parseColor throws on an unknown string, and the
            // catch below then leaves the body transparent.
            int bgColor = Color.TRANSPARENT;
            if (style.separatorLine != null) {
                // top line style
                if (style.separatorLine.top != null) {
                    v_top_card_line.setBackgroundColor(style.separatorLine.top.getParserColor());
                    v_top_card_line.setVisibility(View.VISIBLE);
                    // The separator's margin is applied as padding inside the line view, and the
                    // padding is zero when no margin is given.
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
            bodyView.setBackgroundColor(bgColor);
            // set Radius
            card_view.setRadius(CommonUtils.dpToPx(style.cornerRadius));

            // set Text Color
            tv_text.setTextColor(style.getParseTitleColor());
        }
    }

    @Override
    protected void setCardPadding(float l, float t, float r, float b) {
        // Each side is converted with dpToPx first, so the comparison below uses the same pixel
        // units as the container's current padding.
        int l_ = CommonUtils.dpToPx(l);
        int t_ = CommonUtils.dpToPx(t);
        int r_ = CommonUtils.dpToPx(r);
        int b_ = CommonUtils.dpToPx(b);

        // setPadding is called only when at least one of the four sides differs from the
        // container's current padding.
        final boolean needsTransitionLayout = v_body_container.getPaddingLeft() != l_
                || v_body_container.getPaddingTop() != t_
                || v_body_container.getPaddingRight() != r_
                || v_body_container.getPaddingBottom() != b_;
        if (needsTransitionLayout)
            v_body_container.setPadding(l_, t_, r_, b_);
    }

    @Override
    protected void onBind(Metro data) {
        // Null data or null metroData returns before any view is touched, so the views keep
        // whatever the previous bind showed.
        if (data == null) return;
        if (data.metroData == null) return;
        mMetroData = data.metroData;
        // Tracking errors are swallowed so that a failure there cannot stop the rest of the bind.
        try {
            showTracking(this.data.trackingData);
        } catch (Exception e) {
            e.getMessage();
        }

        Style style = this.data.style;
        onBindStyle(style);
        ViewGroup.LayoutParams l = v_body_container.getLayoutParams();
        // A size given by the caller wins. Otherwise the size is derived once from the style ratio
        // and the cover's scale, and it is applied to both the item and the body container.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp.width != width && lp.height != height) {
                lp.width = width;
                lp.height = height;
                itemView.setLayoutParams(lp);
                l.width = width;
                l.height = height;
                v_body_container.setLayoutParams(l);
            }
        } else if (imageViewSize == 0 && style != null && mMetroData.cover != null) {
            // Worked example: a CONTENT_WIDTH of 1000 px and a metroToScreenRatio of 0.5 give 500
            // px, and a cover scale of 1.25 then gives 500 / 1.25 = 400 px of height.
            imageViewSize = (int) (CONTENT_WIDTH * style.metroToScreenRatio);
            int imageHeight = (int) (imageViewSize / mMetroData.cover.imgInfo.scale);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp.width != imageViewSize && lp.height != imageHeight) {
                lp.width = imageViewSize;
                lp.height = imageHeight;
                itemView.setLayoutParams(lp);
                l.width = imageViewSize;
                l.height = imageHeight;
                v_body_container.setLayoutParams(l);
            }
        }

        tv_text.setText(mMetroData.title);
        // A missing cover loads null, which clears the cover image.
        Glide.with(iv_cover).load(mMetroData.cover != null ? mMetroData.cover.url : null).into(iv_cover);

        // Cancelling the previous target before making the new request keeps an earlier GIF load
        // from landing in iv_gif after this holder has been rebound to another item.
        if (mGifTarget != null) Glide.with(iv_gif).clear(mGifTarget);
        mGifTarget = Glide.with(iv_gif)
                .asGif()
                .load(mMetroData.url)
                .into(new CustomTarget<GifDrawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    // Runs once the GIF has been decoded. Any nonzero playTimes, such as 3, is
                    // passed to setLoopCount unchanged, and then the drawable is shown.
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        // a play count of 0 means loop forever
                        resource.setLoopCount(mMetroData.playTimes == 0 ? -1 : mMetroData.playTimes);
                        iv_gif.setImageDrawable(resource);

                        // The flag lives on the MetroData, so only the first delivery of this
                        // item's GIF calls start. Later binds of the same item show the drawable
                        // without that call.
                        if (!mMetroData.isSlideAnimationImageGifPlayed) {
                            resource.start();
                            mMetroData.isSlideAnimationImageGifPlayed = true;
                        }
                    }

                    // Called when Glide clears the request. Swapping in the placeholder, which may
                    // be null, stops the view from holding a GifDrawable whose resource has been
                    // released.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        iv_gif.setImageDrawable(placeholder);

                    }
                });
    }

    @Override
    protected int layout() {
        return R.layout.item_slide_animation_image;
    }
}
