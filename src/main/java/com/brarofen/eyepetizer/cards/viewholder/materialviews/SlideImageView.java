/*
 * Displays one image card. bindData loads the cover through Glide with a center crop and a
 * GlideRoundTransform of 4, sizes the view from the parent height given at construction, and
 * refreshes the optional strip of clickable tag labels. Every constructor ends in init, which
 * inflates the layout and binds cover and promotion through ButterKnife, so bindData can use them.
 * Sizing goes through setLayoutParams, and params are created when the view has none yet.
 * bindPromotion, createTopTags and createTopTag build the tag labels, and any label presenter is
 * unbound on detach.
 */
package com.brarofen.eyepetizer.cards.viewholder.materialviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.liteav.demo.beauty.R;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.DimenUtils;
import com.brarofen.eyepetizer.util.CardLinkUtils;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

import java.util.List;

public class SlideImageView extends RelativeLayout {

  @BindView(R.id.promotion)
  @Nullable
  LinearLayout promotion;
  /**
   * ButterKnife requires this id: binding throws if it is missing from the inflated layout.
   */
  @BindView(2131363608)
  SimpleDraweeView cover;
  GroupPresenter labelPresenter;
  /**
   * Height available from the parent. 0 means unknown, and bindData then leaves both dimensions at
   * WRAP_CONTENT.
   */
  int mParentHeight = 0;

  /**
   * mParentHeight is set before init. The XML constructors leave it at 0, so bindData skips the
   * sizing branch and keeps WRAP_CONTENT.
   */
  public SlideImageView(Context context, int height) {
    super(context);
    mParentHeight = height;
    init(context);
  }

  public SlideImageView(Context context) {
    // Goes through the AttributeSet constructor to the three-argument one with defStyleAttr -1.
    // mParentHeight stays 0.
    this(context, null);
  }

  public SlideImageView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public SlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Does nothing for a null model. Otherwise metroData and its cover must be present. imgInfo is
   * also needed, but only when mParentHeight is positive.
   */
  public void bindData(Metro entity) {
    if (entity == null) {
      return;
    }

    Glide.with(EyepetizerApplication.getApp()).load(entity.metroData.cover.url)
        .diskCacheStrategy(DiskCacheStrategy.DATA).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
        new GlideRoundTransform(4))
        .into(cover);

    // These defaults apply when no parent height was given. They also replace any size a previous
    // bind set.
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    // with a known parent height, fit inside the padding and keep the cover's aspect ratio
    if (mParentHeight > 0) {
      height = mParentHeight;
      if (entity.style.padding != null) {
        // When the card style has padding, its top and bottom are taken off so the cover fits
        // inside it.
        height -= (entity.style.padding.top + entity.style.padding.bottom);
      }
      // Example: parent 400, padding 10 + 10 gives height 380. With a 1920×1080 cover, 380 / 1080
      // × 1920 = 675.6, which the cast cuts to 675.
      width = (int) ((float) height / entity.metroData.cover.imgInfo.height *
          entity.metroData.cover.imgInfo.width);
    }

    ViewGroup.LayoutParams params = getLayoutParams();
    // getLayoutParams is null until the view is added to a parent or given params, so new ones are
    // created. setLayoutParams applies both cases and asks for a fresh layout.
    if (params == null) {
      params = new ViewGroup.LayoutParams(width, height);
    } else {
      params.width = width;
      params.height = height;
    }
    setLayoutParams(params);

    // Runs on every bind, so tags from the previous model are replaced.
    bindPromotion(entity.metroData.topTags);
  }

  /**
   * A non-null list, even an empty one, shows the strip and clears the old labels first. A null
   * list hides it. A layout without the strip skips all of this.
   */
  void bindPromotion(List<Metro.Tag> topTags) {
    if (promotion == null) {
      return;
    }
    if (topTags != null) {
      promotion.setVisibility(VISIBLE);
      promotion.removeAllViews();
      createTopTags(topTags, promotion);
    } else {
      promotion.setVisibility(GONE);
    }
  }

  /**
   * Builds a bold white 10dip label with 8dip by 4dip padding that opens tag.link when clicked. It
   * writes a 10dip rightMargin into the lp it is given.
   */
  protected View createTopTag(Metro.Tag tag, LinearLayout.LayoutParams lp) {
    CustomFontTextView tv = new CustomFontTextView(getContext());
    tv.setFontType("bold");
    tv.setTextColor(getContext().getResources().getColor(R.color.white));
    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    tv.setBackgroundResource(2131231549);
    tv.setPadding((int) DimenUtils.dipToPx(getContext(), 8), (int) DimenUtils.dipToPx(getContext(), 4),
        (int) DimenUtils.dipToPx(getContext(), 8), (int) DimenUtils.dipToPx(getContext(), 4));
    tv.setGravity(Gravity.CENTER);
    tv.setText(tag.title);
    tv.setOnClickListener(v -> CardLinkUtils.openLink(getContext(), tag.link));
    lp.rightMargin = (int) DimenUtils.dipToPx(getContext(), 10);
    tv.setLayoutParams(lp);
    return tv;
  }

  /**
   * Each tag gets its own params, because createTopTag changes them.
   */
  protected void createTopTags(List<Metro.Tag> tags, ViewGroup parent) {
    if (tags != null) {
      for (Metro.Tag tag :
          tags) {
        parent.addView(createTopTag(tag, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)));
      }
    }
  }

  /**
   * Inflates the same layout id that ImageSubItemView uses and attaches it to this view before
   * binding fields.
   */
  protected void init(Context context) {
    LayoutInflater.from(context).inflate(2131558749, this, true);
    ButterKnife.bind(this, this);
  }

  /**
   * The null check covers views that never got a label presenter.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (labelPresenter != null) {
      labelPresenter.unbind();
    }
  }
}
