package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * What shows beside the pages while the user pulls past the first or last one: a loading icon
 * that turns as the pull goes on, a forecast line (when the next content comes out) and an end
 * line (nothing more to load). It lies one screen to the side and moves in with the pull.
 */
public class OverPageLoadingView extends FrameLayout {

  private final LinearLayout containerView;
  private final FrameLayout iconGroupView;
  private final ImageView centerIconView;
  private final TextView forecastTextView;
  private final TextView endTextView;

  public OverPageLoadingView(Context context) {
    this(context, null);
  }

  public OverPageLoadingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OverPageLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    containerView = new LinearLayout(context);
    containerView.setOrientation(LinearLayout.VERTICAL);
    containerView.setGravity(Gravity.CENTER_HORIZONTAL);
    iconGroupView = new FrameLayout(context);
    centerIconView = new ImageView(context);
    centerIconView.setImageResource(R.drawable.ic_video_loading);
    iconGroupView.addView(centerIconView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    containerView.addView(iconGroupView);
    forecastTextView = createText(context);
    containerView.addView(forecastTextView);
    endTextView = createText(context);
    endTextView.setText(R.string.view_no_more_video);
    containerView.addView(endTextView);
    addView(containerView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    reset();
  }

  private static TextView createText(Context context) {
    TextView textView = new TextView(context);
    textView.setTextColor(Color.WHITE);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(0, CommonUtils.dpToPx(8), 0, 0);
    return textView;
  }

  public View getContainerView() {
    return containerView;
  }

  public View getIconGroupView() {
    return iconGroupView;
  }

  public View getCenterIconView() {
    return centerIconView;
  }

  public TextView getForecastTextView() {
    return forecastTextView;
  }

  public TextView getEndTextView() {
    return endTextView;
  }

  /**
   * Back to rest: icon shown, unturned and opaque, both lines hidden, content in place.
   */
  public void reset() {
    iconGroupView.setVisibility(VISIBLE);
    iconGroupView.setAlpha(1f);
    centerIconView.setRotation(0);
    forecastTextView.setVisibility(INVISIBLE);
    endTextView.setVisibility(INVISIBLE);
    containerView.setTranslationX(0);
  }

  /**
   * The loading view left of the pages keeps its content at its right edge, next to the page; the
   * one on the right keeps it at its left edge.
   */
  public void setMargin(boolean left) {
    LayoutParams params = (LayoutParams) containerView.getLayoutParams();
    params.gravity = Gravity.CENTER_VERTICAL | (left ? Gravity.END : Gravity.START);
    int margin = CommonUtils.dpToPx(16);
    params.leftMargin = left ? 0 : margin;
    params.rightMargin = left ? margin : 0;
    containerView.setLayoutParams(params);
  }

  /**
   * Follows the pull without turning the icon, for the end where nothing more will load.
   */
  public void updateOffset(float offset) {
    setTranslationX(offset);
  }

  /**
   * Follows the pull and turns the icon by the distance, one degree a pixel.
   */
  public void applyTranslation(float position) {
    setTranslationX(position);
    centerIconView.setRotation(position);
  }
}
