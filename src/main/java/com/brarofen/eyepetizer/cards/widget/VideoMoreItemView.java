package com.brarofen.eyepetizer.cards.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;

/**
 * The tile at the end of a sideways collection that leads to the whole collection: a centred
 * "more" label; the holder that shows it handles the tap.
 */
public class VideoMoreItemView extends FrameLayout {

  public VideoMoreItemView(Context context) {
    this(context, null);
  }

  public VideoMoreItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TextView title = new TextView(context);
    title.setId(R.id.title);
    title.setText(R.string.more);
    title.setGravity(Gravity.CENTER);
    addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public static VideoMoreItemView create(Context context) {
    return new VideoMoreItemView(context);
  }
}
