/*
 * Shows one metro card as a cover image with a row of tappable tag labels. The constructor
 * inflates the slide image layout into this view and binds the cover and optional promotion
 * container through ButterKnife, so those fields are set before bind runs. bind loads the cover
 * URL through Glide with center crop and rounded corners, resets this view's layout width from the
 * cover's image dimensions, and rebuilds the tag row from the metro's top tags on every call, so a
 * reused view does not keep tags from an earlier item.
 */
package com.brarofen.eyepetizer.cards.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.base.DataBinder;
import com.brarofen.eyepetizercard.model.Metro;

import java.util.List;

public class ImageSubItemView extends RelativeLayout implements DataBinder<Metro> {

  @BindView(R.id.cover)
  SimpleDraweeView cover;
  @BindView(R.id.promotion) @Nullable
  LinearLayout promotion;

  /**
   * Base width used by the width calculation in bind; it starts at zero and nothing in this class
   * assigns it.
   */
  int viewWidth = 0;

  public ImageSubItemView(Context context) {
    super(context);
    inflate(context, getLayoutResourceId(), this);
    ButterKnife.bind(this, this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  /**
   * Subclasses can override this to inflate a different layout; the constructor calls it before
   * ButterKnife binds, so a replacement layout must still contain a view with id cover.
   */
  protected int getLayoutResourceId() {
    return R.layout.layout_slide_image_item;
  }

  @Override
  public void bind(Metro metro) {
    // A null metro returns early and leaves the view showing whatever it bound last.
    if (metro == null) {
      return;
    }
    Glide.with(EyepetizerApplication.getInstance())
            .load(metro.metroData.cover.url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(new CenterCrop(), new GlideRoundTransform(4))
            .into(cover);
    // 根据高宽比比例重新计算 View 的宽度
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    // This relies on the view already having layout params, for example once a parent has added
    // it; a view with no params would throw here.
    layoutParams.width =
        (int) ((viewWidth / metro.metroData.cover.imgInfo.height)
            * metro.metroData.cover.imgInfo.width);

    // promotions
    com.brarofen.eyepetizercard.model.Metro.MetroData metroData = metro.metroData;
    List<Metro.Tag> topTags = metroData.topTags;
    // promotion is Nullable because the binding does not require the container; without it, tag
    // handling is skipped entirely.
    if (promotion != null) {
      if (topTags != null) {
        promotion.setVisibility(VISIBLE);
        // Clearing first keeps repeated binds from stacking old tag labels on top of new ones.
        promotion.removeAllViews();
        for (Metro.Tag promotionEntity : topTags) {
          LinearLayout.LayoutParams layoutParams1 =
              new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          // Each label gets a 10dp right margin so that neighbouring tags do not touch.
          layoutParams1.rightMargin = CommonUtils.dpToPx(10f);
          CustomFontTextView view = new CustomFontTextView(getContext());
          view.setFontType("bold");
          view.setTextColor(getContext().getResources().getColor(com.tencent.liteav.demo.beauty.R.color.white));
          view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
          view.setBackgroundResource(R.drawable.topic_widget_promotion_tag);
          view.setPadding(
              CommonUtils.dpToPx(8f),
              CommonUtils.dpToPx(4f),
              CommonUtils.dpToPx(8f),
              CommonUtils.dpToPx(4f));
          view.setGravity(Gravity.CENTER);
          view.setText(promotionEntity.title);
          // The lambda captures the tag of this loop iteration, so each label opens its own link.
          view.setOnClickListener(
              v -> {
                DeepLinkHandler.openLink(getContext(), promotionEntity.link);
              });
          view.setLayoutParams(layoutParams1);
          promotion.addView(view);
        }
      } else {
        // Only a null tag list hides the row; an empty list leaves it visible with no children.
        promotion.setVisibility(GONE);
      }
    }
  }
}
