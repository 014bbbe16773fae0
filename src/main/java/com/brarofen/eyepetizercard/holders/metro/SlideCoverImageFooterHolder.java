/*
 * Binds a banner card that loads only the cover image, sized from the width and height given at
 * construction minus the style's banner padding on each side. With justOne set, the item stretches
 * to its parent, and each child of its FrameLayout root is narrowed to that width and centered.
 * Otherwise the item itself takes the narrowed width. The height is always the given height.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

public class SlideCoverImageFooterHolder extends BaseCardHolder<Metro> {
    public static final String KEY = "slide_cover_image_with_footer";

    ImageView v_banner_image;

    public final String TAG = SlideCoverImageFooterHolder.class.getSimpleName();

    public SlideCoverImageFooterHolder(ViewGroup parent, int width, int height, boolean justOne) {
        super(CommonUtils.inflateView(parent, R.layout.item_slide_cover_image_footer, parent));
        this.width = width;
        this.height = height;
        this.justOne = justOne;
    }

    int width, height;
    /**
     * Set once at construction and read on every bind to choose between the two sizing branches.
     */
    boolean justOne;// single item: fill the width and center the children

    @Override
    protected void onCreate() {
        super.onCreate();
        v_banner_image = (ImageView) findView(R.id.v_banner_image);
        // Taps use the data present at click time and are ignored before the first bind.
        itemView.setOnClickListener(v -> {
            if (data != null)
                linkClick(data.link, data.trackingData);
        });
    }

    @Override
    protected void onBind(Metro data) {

        try {
            showTracking(data.trackingData);
        } catch (Exception e) {
            e.getMessage();
        }

        // Example: a width of 1080 px and an offset of 48 px after dpToPx leave 1080 - 2 * 48 =
        // 984 px for the item.
        int offset = CommonUtils.dpToPx(data.style.bannerPadding);
        int item_desire_width = this.width - offset * 2;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.height = height;
        if (justOne) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The cast requires the inflated root to be a FrameLayout, because the centering
            // relies on FrameLayout child gravity.
            FrameLayout v = (FrameLayout) itemView;
            for (int i = 0; i < v.getChildCount(); i++) {
                View view = v.getChildAt(i);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                params.width = item_desire_width;
                params.gravity = Gravity.CENTER;
                view.setLayoutParams(params);
            }
        } else {
            lp.width = item_desire_width;
        }
        itemView.setLayoutParams(lp);
        setViewPadding(itemView, data.style.padding);
        // style, metroData and cover are all read here without null checks, so a bind needs all of
        // them to be present.
        Glide.with(getContext())
                .load(data.metroData.cover.url)
                .into(v_banner_image);
    }
}
