/*
 * Builds a banner page in code from three stacked layers and fills it through the ModelBinder
 * calls: bind loads the cover, sets or hides the title and wires the tap to the model's action
 * link, and release drops the image and the tap so a reused view keeps nothing of the last model.
 */
package com.brarofen.eyepetizer.ui.view.items.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.ui.view.items.ModelBinder;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

/**
 * Banner page: the item's cover under a dark mask that deepens towards the bottom, with the title
 * in white over the mask. A tap opens the item's link.
 */
public class BannerSubItemViewDarkMask extends FrameLayout implements ModelBinder {

  private final ImageView cover;
  private final TextView title;

  public BannerSubItemViewDarkMask(Context context) {
    this(context, null);
  }

  public BannerSubItemViewDarkMask(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BannerSubItemViewDarkMask(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The order of addView sets the stacking: the cover goes first at the back, the mask over it,
    // and the title last so it is drawn above both.
    cover = new ImageView(context);
    cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    View mask = new View(context);
    // The gradient runs from its first colour at the top to its second at the bottom, stretched
    // over the full-size mask.
    mask.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
        new int[] {0x22000000, 0x99000000}));
    addView(mask, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    title = new TextView(context);
    title.setTextColor(Color.WHITE);
    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    int padding = CommonUtils.dpToPx(14);
    title.setPadding(padding, padding, padding, padding);
    // Full width, own height and pinned to the bottom edge, so the text sits over the darkest part
    // of the mask.
    addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
  }

  @Override
  public void bind(final Model model, EyepetizerPageContext pageContext) {
    ImageLoader.loadAnimatedImage(cover, model.getCoverImageUrl(), false);
    title.setText(model.getTitle());
    // An empty or null title is GONE rather than left as an empty strip with 14 dp of padding on
    // each side.
    title.setVisibility(TextUtils.isEmpty(model.getTitle()) ? GONE : VISIBLE);
    // The lambda keeps the model passed to this call; the next bind replaces the listener.
    setOnClickListener(v -> DeepLinkHandler.openLink(v.getContext(), model.getActionUrl()));
  }

  @Override
  public void release() {
    cover.setImageDrawable(null);
    setOnClickListener(null);
  }
}
