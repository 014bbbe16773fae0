package com.brarofen.eyepetizer.cards.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizercard.model.Metro;

/**
 * A portrait video ad in a sideways collection: its cover in portrait shape (9:16 of the item
 * width) with its title under it. The holder opens the ad's link when the item is tapped.
 */
public class VerticalVideoAdListItem extends LinearLayout {
  private final ImageView cover;
  private final TextView title;

  public VerticalVideoAdListItem(Context context) {
    this(context, null);
  }

  public VerticalVideoAdListItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    cover = new ImageView(context);
    cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
    addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    title = new TextView(context);
    title.setMaxLines(2);
    addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  public void bind(Metro metro) {
    Metro.MetroData data = metro == null ? null : metro.metroData;
    ImageLoader.loadAnimatedImage(cover, data == null || data.cover == null ? null : data.cover.url, false);
    title.setText(data == null ? null : data.title);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    LayoutParams params = (LayoutParams) cover.getLayoutParams();
    int coverHeight = width * 16 / 9;
    if (params.height != coverHeight) {
      params.height = coverHeight;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
