/*
 * Shows the card placed after the videos, with one look for no videos and another, with a count
 * label, for some. setVideoCount rebuilds texts, margins, cover and icon only when the count
 * crosses zero. It updates the label only when the number changes, and it relayouts the card in
 * place using the measure specs saved by onMeasure. The bound fields stay null until
 * onFinishInflate runs, which is why setVideoCount checks them.
 */
package com.brarofen.eyepetizer.ui.view.recommend;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.util.UiUtils;

public class SummaryRecommendCard extends RelativeLayout {

  @BindView(2131427840) SimpleDraweeView coverView;
  @BindView(2131429477) TextView topTitleView;
  @BindView(2131429476) TextView topSubTitleView;
  @BindView(2131430052) TextView videoCountView;
  @BindView(2131427593) TextView bottomTitleView;
  @BindView(2131427591) TextView bottomSubTitleView;
  @BindView(2131427579) ImageView bottomIconView;

  private int lastVideoCount;
  /**
   * Null until the first setVideoCount, so that first call always applies one of the two looks.
   */
  private Boolean hasVideos;
  /**
   * Hold MeasureSpec values, not pixel sizes; onMeasure captures them and setVideoCount replays
   * them.
   */
  private int measuredWidth;
  private int measuredHeight;

  public SummaryRecommendCard(Context context) {
    super(context);
  }

  public SummaryRecommendCard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SummaryRecommendCard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Inflates the card with the application context and wires the bottom icon to the given
   * listener. The cast requires the layout's root to be this class.
   */
  public static SummaryRecommendCard create(View.OnClickListener cancelDownload) {
    SummaryRecommendCard view =
        (SummaryRecommendCard) UiUtils.inflateView(EyepetizerApplication.getInstance(), 2131624250);
    view.bottomIconView.setOnClickListener(cancelDownload);
    return view;
  }

  public void setVideoCount(int count) {
    boolean hasVideos = count > 0;
    // Example: calls with 0, then 3, then 3 apply the empty look and hide the count, then apply
    // the full look and show "3", then change nothing.
    if (this.hasVideos == null || this.hasVideos.booleanValue() != hasVideos) {
      this.hasVideos = hasVideos;
      if (hasVideos) {
        if (topTitleView != null) {
          topTitleView.setText(2131952651);

          RelativeLayout.LayoutParams lp =
              (RelativeLayout.LayoutParams)topTitleView.getLayoutParams();
          lp.setMargins(0, getResources().getDimensionPixelSize(2131165908), 0, 0);

          topSubTitleView.setText(2131952649);
          bottomTitleView.setText(2131952646);
          bottomSubTitleView.setText(2131952644);
          bottomSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              getResources().getDimensionPixelSize(2131165980));

          // Fresco loads the local drawable through a res: URI whose path is the resource id.
          Uri uri =
              new Uri.Builder().scheme("res").path(String.valueOf(2131231906)).build();
          coverView.setImageURI(uri);

          Drawable icon = getResources().getDrawable(2131231908);
          bottomIconView.setImageDrawable(icon);
          RelativeLayout.LayoutParams iconLp =
              (RelativeLayout.LayoutParams) bottomIconView.getLayoutParams();
          // The icon view is sized to the new drawable's own size because the two looks use
          // different icons.
          iconLp.width = icon.getIntrinsicWidth();
          iconLp.height = icon.getIntrinsicHeight();
          iconLp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(2131165907));
          bottomIconView.setLayoutParams(iconLp);

          // value changed will trigger layout pass
          if (getLayoutParams() != null) {
            // Measures with the saved specs and lays out at the current bounds at once, instead of
            // waiting for a parent pass. This is skipped while the card has no layout params.
            measure(measuredWidth, measuredHeight);
            layout(getLeft(), getTop(), getRight(), getBottom());
          }
        }
      } else {
        if (topTitleView != null) {
          topTitleView.setText(2131952652);

          RelativeLayout.LayoutParams lp =
              (RelativeLayout.LayoutParams)topTitleView.getLayoutParams();
          lp.setMargins(0, getResources().getDimensionPixelSize(2131165909), 0, 0);

          topSubTitleView.setText(2131952650);
          bottomTitleView.setText(2131952648);
          bottomSubTitleView.setText(2131952645);
          bottomSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              getResources().getDimensionPixelSize(2131165979));

          Uri uri =
              new Uri.Builder().scheme("res").path(String.valueOf(2131231907)).build();
          coverView.setImageURI(uri);

          Drawable icon = getResources().getDrawable(2131231909);
          bottomIconView.setImageDrawable(icon);
          RelativeLayout.LayoutParams iconLp =
              (RelativeLayout.LayoutParams) bottomIconView.getLayoutParams();
          iconLp.width = icon.getIntrinsicWidth();
          iconLp.height = icon.getIntrinsicHeight();
          iconLp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(2131165540));
          bottomIconView.setLayoutParams(iconLp);

          // value changed will trigger layout pass
          if (getLayoutParams() != null) {
            measure(measuredWidth, measuredHeight);
            layout(getLeft(), getTop(), getRight(), getBottom());
          }
        }
      }
    }

    // Both hasVideos and lastVideoCount are recorded even while views are unbound. A look or count
    // given then is not applied later unless the value changes again.
    boolean changed = lastVideoCount != count;
    lastVideoCount = count;

    if (hasVideos && changed) {
      if (videoCountView == null) {
        return;
      }
      videoCountView.setVisibility(VISIBLE);
      videoCountView.setText(String.valueOf(lastVideoCount));

      // value changed will trigger layout pass
      if (getLayoutParams() != null) {
        measure(measuredWidth, measuredHeight);
        layout(getLeft(), getTop(), getRight(), getBottom());
      }
    } else if (!hasVideos) {
      if (videoCountView == null) {
        return;
      }
      videoCountView.setVisibility(GONE);
    }
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this, this);

    ColorMatrix matrix = new ColorMatrix();
    // Saturation 0.6 keeps 60% of the cover's colour, between grey at 0 and unchanged at 1.
    matrix.setSaturation(0.6f);
    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
    coverView.setColorFilter(filter);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Only the first positive spec is kept. An AT_MOST spec has its top bit set and reads as
    // negative, so it is replaced on the next pass.
    if (measuredWidth <= 0) {
      measuredWidth = widthMeasureSpec;
      measuredHeight = heightMeasureSpec;
    }
  }
}
