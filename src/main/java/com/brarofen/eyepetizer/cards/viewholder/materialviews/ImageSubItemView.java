/*
 * Displays one image card. onBind loads the cover through Glide with a center crop and a
 * GlideRoundTransform of 4, sets the view's width from the constructor's height and the cover's
 * pixel size, then refills the optional promotion strip with clickable tag labels. Both
 * constructors run init first, which inflates the layout and binds cover and promotion through
 * ButterKnife, so those fields exist before onBind. bindPromotion hands the tags to createTopTags,
 * which builds one label per tag with createTopTag. When the view leaves the window, it unbinds
 * the label presenter if there is one.
 */
package com.brarofen.eyepetizer.cards.viewholder.materialviews;

import android.content.Context;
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
import com.brarofen.eyepetizer.cards.viewholder.DataBinder;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.DimenUtils;
import com.brarofen.eyepetizer.util.CardLinkUtils;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

import java.util.List;

/**
 * Callers pass it a card model through onBind, the DataBinder<Metro> contract.
 */
public class ImageSubItemView extends RelativeLayout implements DataBinder<Metro> {

  /**
   * ButterKnife requires this view: binding throws if the inflated layout has no SimpleDraweeView
   * with this id.
   */
  @BindView(2131363608)
  SimpleDraweeView cover;
  /**
   * This view is optional. A layout without it leaves the field null, and bindPromotion then
   * returns at once.
   */
  @BindView(R.id.promotion)
  @Nullable
  LinearLayout promotion;
  GroupPresenter labelPresenter;
  /**
   * Fixed height that onBind uses to work out the width. It stays 0 with the one-argument
   * constructor, so the width it produces is 0 too.
   */
  int height = 0;

  /**
   * height is stored after init. That order is harmless because only onBind reads it.
   */
  public ImageSubItemView(Context context, int height) {
    super(context);
    init(context);
    this.height = height;
  }

  public ImageSubItemView(Context context) {
    super(context);
    init(context);

  }

  /**
   * A non-null list, even an empty one, shows the strip and clears the old labels before adding
   * new ones, so rebinding never stacks tags. A null list hides the strip.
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
   * Builds a bold white 10dip label with 8dip side and 4dip top and bottom padding. Clicking it
   * opens tag.link through CardLinkUtils. It also writes a 10dip rightMargin into the lp it is
   * given, so callers must not share one lp between tags.
   */
  protected View createTopTag(Metro.Tag tag, LinearLayout.LayoutParams lp) {
    CustomFontTextView tv = new CustomFontTextView(getContext());
    tv.setFontType("bold");
    tv.setTextColor(getContext().getResources().getColor(R.color.white));
    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    tv.setBackgroundResource(2131231549);
    tv.setPadding((int) DimenUtils.dipToPx(getContext(), 8), (int) DimenUtils.dipToPx(getContext(),
        4), (int) DimenUtils.dipToPx(getContext(), 8), (int) DimenUtils.dipToPx(getContext(), 4));
    tv.setGravity(Gravity.CENTER);
    tv.setText(tag.title);
    tv.setOnClickListener(v -> {
      CardLinkUtils.openLink(getContext(), tag.link);
    });
    lp.rightMargin = (int) DimenUtils.dipToPx(getContext(), 10);
    tv.setLayoutParams(lp);
    return tv;
  }

  /**
   * Each tag gets its own WRAP_CONTENT LayoutParams, because createTopTag changes the params it
   * receives.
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

  protected int getLayoutResourceId() {
    return 2131558749;
  }

  /**
   * Attaches the inflated layout to this view, then binds the fields, so cover and promotion are
   * set once a constructor returns.
   */
  protected void init(Context context) {
    LayoutInflater.from(context).inflate(getLayoutResourceId(), this, true);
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

  /**
   * Does nothing for a null model. Otherwise metroData, its cover and imgInfo must all be present,
   * and the view must already have layout params, because getLayoutParams is written to directly.
   */
  @Override
  public void onBind(Metro data) {
    if (data == null) {
      return;
    }

    Glide.with(EyepetizerApplication.getApp()).load(data.metroData.cover.url)
        .diskCacheStrategy(DiskCacheStrategy.DATA).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            new GlideRoundTransform(4))
        .into(cover);

    // keep the fixed height and scale the width to the cover's aspect ratio
    ViewGroup.LayoutParams params = getLayoutParams();
    // Example: height 300 with a 1080×1920 cover gives 300 / 1920 × 1080 = 168.75, which the cast
    // cuts to 168.
    params.width = (int) ((float) height / data.metroData.cover.imgInfo.height * data
        .metroData.cover.imgInfo.width);
    // Tags are rebound on every call, so labels left from the previous model are replaced.
    bindPromotion(data.metroData.topTags);
  }

}
