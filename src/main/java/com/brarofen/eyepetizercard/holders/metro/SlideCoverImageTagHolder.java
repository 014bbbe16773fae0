/*
 * Binds a metro card with a cover, a title and an optional tag, each text sitting on a BlurView
 * that blurs the content_root layout behind it. onBind loads the cover and hands the card's link
 * to WebResourceLoader's prefetch. It then fills the texts, applies the style, and configures both
 * blur views the same way, using the cover view's current drawable as the frame background.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.widget.WebResourceLoader;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.BlurViewFacade;
import eightbitlab.com.blurview.RenderScriptBlur;

public class SlideCoverImageTagHolder extends BaseCardHolder<Metro> {
    ImageView v_cover;
    TextView v_content, v_tag;

    BlurView blurView, blurView_tag;

    ViewGroup root;

    public SlideCoverImageTagHolder(ViewGroup parent) {
        super(CommonUtils.inflateView(parent, R.layout.item_slide_cover_img_tag, parent));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        v_cover = findView(R.id.v_bg_image);
        v_content = findView(R.id.v_content);
        v_tag = findView(R.id.v_tag);
        blurView = findView(R.id.blurView);
        blurView_tag = findView(R.id.blurView_tag);
        root = findView(R.id.content_root);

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
        // cover and its url are read without null checks, so a bind needs both of them set.
        Metro.MetroData m = data.metroData;
        Glide.with(getContext())
                .load(m.cover.url)
                .into(v_cover);

        WebResourceLoader.getInstance().prefetch(data.link);

        v_content.setText(m.title);
        // A null or empty tag sets the tag view to GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(m.tag)) {
            v_tag.setVisibility(View.VISIBLE);
            v_tag.setText(m.tag);
        } else {
            v_tag.setVisibility(View.GONE);
        }
        bindViewStyle(itemView, data.style);

        // Whatever drawable the cover view holds at this moment is used to clear each blur frame
        // before the root is drawn into it.
        Drawable windowBackground = v_cover.getDrawable();
        BlurViewFacade vc = blurView.setupWith(root);
        vc.setFrameClearDrawable(windowBackground);
        vc.setBlurAlgorithm(new RenderScriptBlur(getContext()));
        // 25 is the largest radius that RenderScript's intrinsic blur accepts.
        vc.setBlurRadius(25f);
        // Auto update redraws the blur before the view tree draws, so changes to the content under
        // it show up. The fixed-matrix flag below skips recomputing the view's position on each
        // frame.
        vc.setBlurAutoUpdate(true);
        vc.setHasFixedTransformationMatrix(true);

        BlurViewFacade tag = blurView_tag.setupWith(root);
        tag.setFrameClearDrawable(windowBackground);
        tag.setBlurAlgorithm(new RenderScriptBlur(getContext()));
        tag.setBlurRadius(25f);
        tag.setBlurAutoUpdate(true);
        tag.setHasFixedTransformationMatrix(true);
    }
}
